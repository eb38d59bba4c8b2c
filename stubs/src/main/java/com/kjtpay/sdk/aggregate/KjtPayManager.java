// Stand-in for the KJT pay SDK's KjtPayManager (com.kjtpay.sdk, not served by any registry). The
// payment service can't be had here: every payment answers that it was not made (onError, code
// "NOT_AVAILABLE"). Only a test may set another answer, with setPaidForTest.
package com.kjtpay.sdk.aggregate;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.VisibleForTesting;

public class KjtPayManager {

    public static final String NOT_AVAILABLE = "NOT_AVAILABLE";

    private static final KjtPayManager INSTANCE = new KjtPayManager();
    private static volatile boolean sPaidForTest;

    public static KjtPayManager getInstance() {
        return INSTANCE;
    }

    /** For tests only: whether payments answer paid (true) or not made (false, the default). */
    @VisibleForTesting
    public static void setPaidForTest(boolean paid) {
        sPaidForTest = paid;
    }

    public String getSDKVersion() {
        return "0-stand-in";
    }

    public void openAlipay(Activity activity, String orderId, KjtOnAlipayCallback callback) {
        answer(callback);
    }

    public void openAlipay(Activity activity, String orderId, long environment, KjtOnAlipayCallback callback) {
        answer(callback);
    }

    private static void answer(final KjtOnAlipayCallback callback) {
        final boolean paid = sPaidForTest;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callback.onSuccess();
                } else {
                    callback.onError(NOT_AVAILABLE, "payment is not available");
                }
            }
        });
    }
}
