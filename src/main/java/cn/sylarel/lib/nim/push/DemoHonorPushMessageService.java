/*
 * Receives Honor push callbacks through the NIM mixpush base class and turns each data message
 * into a local notification. onNewToken only logs the token. onMessageReceived first lets the base
 * class handle the message, then posts a notification whose text is the message data and whose tap
 * opens an activity looked up by class name at runtime. The large icon bitmap is cached on the
 * instance, and a static counter shared by all instances supplies notification ids.
 */
package cn.sylarel.lib.nim.push;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import androidx.annotation.Nullable;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.BaseApplication;

import com.hihonor.push.sdk.HonorPushDataMsg;
import com.netease.nimlib.sdk.mixpush.HonorPushMessageService;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class DemoHonorPushMessageService extends HonorPushMessageService {

    private static final String TAG = "DemoHonorPushMessageService";
    /**
     * Starts at 0 and is incremented before each post, so ids run 1, 2, 3 and a new notification
     * does not replace an earlier one.
     */
    private static final AtomicInteger mAtomicInteger = new AtomicInteger(0);
    private Bitmap mLargeIcon;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onNewToken(String token) {
        //收到PUSH Token时
        Log.i(TAG, " onNewToken, token=" + token);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onMessageReceived(HonorPushDataMsg msg) {
        super.onMessageReceived(msg);
        try {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(BaseApplication.getContext());
            NotificationCompat.Builder builder = new NotificationCompat.Builder(BaseApplication.getContext());

            Intent intent = new Intent();
            // 启动的Activity
            intent.setClass(BaseApplication.getContext(), Class.forName("com.sylarel.international.activity.LaunchActivity"));
            // A random request code gives each notification its own PendingIntent, so taps on
            // older notifications keep their intents; FLAG_CANCEL_CURRENT only takes effect if a
            // code repeats.
            PendingIntent pendingIntent = PendingIntent.getActivity(BaseApplication.getContext(), UUID.randomUUID().hashCode(), intent, PendingIntent.FLAG_CANCEL_CURRENT);

            // Decoded once and reused for later messages; it is decoded again if it was recycled,
            // since a recycled bitmap cannot be drawn.
            if (mLargeIcon == null || mLargeIcon.isRecycled()) {
                mLargeIcon = BitmapFactory.decodeResource(BaseApplication.getContext().getResources(),
                        R.mipmap.ic_launcher);
            }
            builder.setContentTitle("")
                    //信息内容:msg.getData()
                    .setContentText(msg.getData())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(mLargeIcon)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);

            mAtomicInteger.incrementAndGet();
            notificationManagerCompat.notify(mAtomicInteger.intValue(), builder.build());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
