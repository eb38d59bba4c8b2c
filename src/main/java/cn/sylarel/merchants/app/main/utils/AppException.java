package cn.sylarel.merchants.app.main.utils;

import android.content.Context;
import android.content.Intent;

import cn.sylarel.lib.base.manager.CrashManager;
import cn.sylarel.merchants.app.main.activity.ErrorMessageActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The crash handler of the debug mode: keeps the crash log (uploaded at the next start), shows it
 * on the error page and then hands the crash on to the handler it replaced.
 */
public class AppException implements Thread.UncaughtExceptionHandler {

    private final Context mContext;
    private final Thread.UncaughtExceptionHandler mDefaultHandler;

    private AppException(Context context) {
        mContext = context;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static AppException getAppExceptionHandler(Context context) {
        return new AppException(context);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter log = new StringWriter();
        ex.printStackTrace(new PrintWriter(log));
        CrashManager.getInstance().saveCrashLog(log.toString());
        Intent intent = new Intent(mContext, ErrorMessageActivity.class);
        intent.putExtra("error", log.toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
