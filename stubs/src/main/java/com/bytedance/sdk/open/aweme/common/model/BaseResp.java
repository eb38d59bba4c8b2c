// Stand-in for the Douyin OpenSDK (com.bytedance.sdk.open, not served by any registry):
// the Douyin app's answer; 0 is success.
package com.bytedance.sdk.open.aweme.common.model;

public class BaseResp {

    public int errorCode;

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
