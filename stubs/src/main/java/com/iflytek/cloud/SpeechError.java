// Stand-in for iFlytek MSC's SpeechError (com.iflytek.cloud, not served by any registry): why a
// session ended without a result.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    private final int mCode;

    public SpeechError(int code, String description) {
        super(description);
        mCode = code;
    }

    public int getErrorCode() {
        return mCode;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + "(" + mCode + ")" : getMessage();
    }
}
