/*
 * Extends the Getui push service, and on each start uses the com.heytap.mcssdk PushManager to ask
 * for notification permission. The request is made only after that SDK reports a register id. A
 * first check runs 1.5 seconds after start, and each failed check retries 2 seconds later.
 * onDestroy clears everything pending on the shared handler.
 */
package cn.sylarel.merchants.app.main.service;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.heytap.mcssdk.PushManager;
import com.igexin.sdk.PushService;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("app.main")
public class MyPushService extends PushService {

    /**
     * Static, so all instances and the static runnable class share it. It is bound to the looper
     * of the thread that loads the class.
     */
    private static Handler handler = new Handler();
    private Runnable sRunnable;

    {
        sRunnable = new RequestNotificationRunnable();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (PushManager.isSupportPush(this)) {
            // The check runs only where that SDK supports push. Every start posts a new check, so
            // repeated starts can queue several of them.
            handler.postDelayed(sRunnable, 1500);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(handler != null){
            // The null token removes every callback and message on this handler, including ones
            // posted by other instances, because the handler is static.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @ModuleAnnotation("app.main")
    protected static class RequestNotificationRunnable implements Runnable {

        @Override
        public void run() {
            // Retry until the push SDK has a register id, then ask for notification permission
            if (TextUtils.isEmpty(PushManager.getInstance().getRegisterID())) {
                handler.postDelayed(this, 2000);
            } else {
                PushManager.getInstance().requestNotificationPermission();
            }
        }
    }
}
