// Stand-in for the GDT (Tencent ads) SDK (com.qq.e, not served by any registry): why no ad came.
package com.qq.e.comm.util;

public class AdError {

    /** No ad: the ad service can't be had here. */
    public static final int NO_FILL = 5004;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    static AdError noFill() {
        return new AdError(NO_FILL, "no ad: the ad service is not available");
    }
}
