// Stand-in for the KJT pay SDK's KjtOnAlipayCallback (com.kjtpay.sdk, not served by any
// registry): the answer of a payment.
package com.kjtpay.sdk.aggregate;

public interface KjtOnAlipayCallback {

    void onSuccess();

    void onError(String errorCode, String message);
}
