// Stand-in for the ChinaUMS unify pay plugin's UnifyPayPlugin (com.chinaums.pppay, not served by
// any registry). The payment service can't be had here: a request is answered "cancelled"
// (errCode 1000) through the app's own result link, an ACTION_VIEW of
// "unifypay://result?errCode=N" to an activity of the app that declares that scheme; if none
// does, no answer comes and the order stays unpaid. Only a test may set another code.
package com.chinaums.pppay.unify;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.VisibleForTesting;

public class UnifyPayPlugin {

    public static final int CODE_CANCEL = 1000;
    public static final String RESULT_SCHEME = "unifypay";

    private static volatile int sAnswerForTest = CODE_CANCEL;

    private final Activity mActivity;

    private UnifyPayPlugin(Activity activity) {
        mActivity = activity;
    }

    public static UnifyPayPlugin getInstance(Activity activity) {
        return new UnifyPayPlugin(activity);
    }

    /** For tests only: the errCode payments answer (default 1000, cancelled). */
    @VisibleForTesting
    public static void setAnswerForTest(int errCode) {
        sAnswerForTest = errCode;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(RESULT_SCHEME + "://result?errCode=" + sAnswerForTest))
                .setPackage(mActivity.getPackageName());
        if (!mActivity.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            mActivity.startActivity(intent);
        }
    }
}
