// Stand-in for iFlytek MSC's RecognizerResult (com.iflytek.cloud, not served by any registry):
// one result of a session, as JSON text.
package com.iflytek.cloud;

public class RecognizerResult {

    private final String mResult;

    public RecognizerResult(String result) {
        mResult = result;
    }

    public String getResultString() {
        return mResult;
    }
}
