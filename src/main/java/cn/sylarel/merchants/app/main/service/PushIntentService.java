/*
 * Receives Getui pass-through messages, acknowledges them, and parses the payload with GsonUtils
 * into a PushMessage. It then shows a notification that opens the launch activity, carrying the
 * message url when one is present. Before showing it, the code refreshes message counts and
 * red-point info. For extra types "1" to "4" it also refreshes visitor and fan counts. On Android
 * O and above the notification goes to a channel chosen by type and custom sound; below O the
 * sound is set on a compat builder. Custom sounds depend on the account's SoundSetting and on
 * copying the raw sound into the cache directory. A new client id from the SDK is saved through
 * AccountManager.
 */
package cn.sylarel.merchants.app.main.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.sylarel.android.utils.FileUtils;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.model.response.PushMessage;
import cn.sylarel.merchants.lib.base.http.GsonUtils;
import cn.sylarel.merchants.lib.base.manager.AccountManager;
import cn.sylarel.merchants.lib.base.manager.FileManager;
import cn.sylarel.merchants.lib.base.manager.MessageManager;
import cn.sylarel.merchants.lib.base.manager.ShopManager;
import cn.sylarel.merchants.lib.base.manager.YiqichaMessageManager;
import cn.sylarel.merchants.lib.base.model.response.SoundSetting;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.InputStream;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

@ModuleAnnotation("app.main")
public class PushIntentService extends GTIntentService {

    /**
     * Launcher bitmap shared by all notifications from this instance. It is decoded again when
     * null or recycled, and recycled in onDestroy.
     */
    private Bitmap mLargeIcon;
    /**
     * Static counter that gives each notification a new id, so a new one does not replace the
     * previous one. The first id used is 1.
     */
    private static final AtomicInteger mAtomicInteger = new AtomicInteger(0);

    @Override
    public void onReceiveServicePid(Context context, int i) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        gtTransmitMessage.getAppid();
        String taskid = gtTransmitMessage.getTaskId();
        String messageid = gtTransmitMessage.getMessageId();
        byte[] payload = gtTransmitMessage.getPayload();
        gtTransmitMessage.getPkgName();
        gtTransmitMessage.getClientId();

        // The message is reported back to the SDK with its task and message ids before the payload
        // is handled, so this happens even when parsing later fails.
        PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);

        if (payload != null) {
            // Every step below is inside this try. An exception from parsing, the refreshes or the
            // type switch is printed, and the steps after it are skipped.
            try {
                // Decodes the payload with the platform default charset.
                String data = new String(payload);
                Logger.d("收到透传消息：" + data);
                PushMessage pushMessage = GsonUtils.string2obj(data, PushMessage.class);
                MessageManager.getInstance().refreshMessageCount();
                YiqichaMessageManager.getInstance().refreshInnerRedPointInfo();
                YiqichaMessageManager.getInstance().refreshOutRedPointInfo();
                // O and above need a notification channel, so those versions take the channel
                // path; older versions use the compat builder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    handleHeightAPIMessage(context, pushMessage);
                } else {

                    handlerNotificationMessage(context, pushMessage);
                }
                if(pushMessage.getExtra()!=null) {

                    // Types "1" through "4" all trigger the same refresh; any other type does
                    // nothing here. A null type makes the String switch throw, which the catch
                    // below handles.
                    switch (pushMessage.getExtra().getType()) {

                        case "1":
                            ShopManager.getInstance().refreshVisitorAndFans();
                            break;
                        case "2":
                        case "3":
                        case "4":
                            ShopManager.getInstance().refreshVisitorAndFans();
                            break;

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }

    @Override
    public void onReceiveClientId(Context context, String s) {
        Logger.d("onReceiveClientId -> clientid = " + s);
        // The id is stored first, and then updateClientId is called.
        AccountManager.getInstance().saveClientId(s);
        AccountManager.getInstance().updateClientId();
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    /**
     * Builds the pre-O notification. Any failure, including a missing launch class, is printed and
     * no notification is shown.
     */
    private void handlerNotificationMessage(Context context, PushMessage msg) {
        try {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            Intent intentForward = new Intent();
            // The launch activity is found by class name at runtime. A ClassNotFoundException ends
            // up in the catch.
            intentForward.setClass(getApplicationContext(), Class.forName("cn.sylarel.merchants.LaunchActivity"));
            if (!TextUtils.isEmpty(msg.getUrl())) {
                intentForward.putExtra("MESSAGE_NOTICE", msg.getUrl());
            }
            // A random request code gives each PendingIntent its own identity. FLAG_CANCEL_CURRENT
            // then does not cancel the intents of earlier notifications that share the same
            // target.
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                    UUID.randomUUID().hashCode(), intentForward, PendingIntent.FLAG_CANCEL_CURRENT);
            if (mLargeIcon == null || mLargeIcon.isRecycled()) {
                mLargeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            }
            mBuilder.setContentTitle(msg.getTitle())
                    .setContentText(msg.getBody())
                    .setSmallIcon(R.drawable.ic_launcher_small)
                    .setLargeIcon(mLargeIcon)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);
            // Example: type "2" with the fan sound enabled plays fans.ogg. With it disabled, or
            // with no extra at all, DEFAULT_ALL applies the default sound, vibration and lights.
            if (msg.getExtra() != null) {
                Uri soundUri = getSoundUrl(msg.getExtra().getType());
                if (soundUri != null) {
                    mBuilder.setSound(soundUri);
                } else {
                    mBuilder.setDefaults(Notification.DEFAULT_ALL);
                }
            } else {
                mBuilder.setDefaults(Notification.DEFAULT_ALL);
            }
            // Takes the next id from the shared counter.
            mAtomicInteger.incrementAndGet();
            int value = mAtomicInteger.intValue();
            notificationManagerCompat.notify(value, mBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns early on a null message. The later SDK check means nothing is shown below O if this
     * is ever reached there.
     */
    private void handleHeightAPIMessage(Context context, PushMessage msg) {
        if (msg == null) {
            return;
        }
        try {
            // Channel used when there is no extra or the type is not "1", "2" or "3".
            String channelId = "PushIntentServiceIdNormal";
            String channelName = "PushIntentServiceNameNormal";
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Uri soundUri = null;
            if (msg.getExtra() != null) {
                // On O and above the sound belongs to the channel. Creating a channel again with
                // an existing id does not change its sound, so a channel with the custom sound
                // takes its own id and a change to the sound setting switches channels.
                soundUri = getSoundUrl(msg.getExtra().getType());
                if ("1".equals(msg.getExtra().getType())) {
                    channelId = "PushIntentServiceId-1";
                    channelName = "PushIntentServiceName-1";

                } else if ("2".equals(msg.getExtra().getType())) {
                    channelId = "PushIntentServiceId-2";
                    channelName = "PushIntentServiceName-2";
                } else if ("3".equals(msg.getExtra().getType())) {
                    channelId = "PushIntentServiceId-3";
                    channelName = "PushIntentServiceName-3";
                }
                if (soundUri != null) {
                    // Example: type "2" with the fan sound on gives id
                    // "PushIntentServiceId-2-sound" with name "PushIntentServiceName-2". With the
                    // sound off it stays "PushIntentServiceId-2". Type "4" gets no custom sound,
                    // so it uses the normal channel.
                    channelId = channelId + "-sound";
                }
            }
            Intent intentForward = new Intent();
            intentForward.setClass(getApplicationContext(), Class.forName("cn.sylarel.merchants.LaunchActivity"));
            if (!TextUtils.isEmpty(msg.getUrl())) {
                intentForward.putExtra("MESSAGE_NOTICE", msg.getUrl());
            }
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                    UUID.randomUUID().hashCode(), intentForward, PendingIntent.FLAG_CANCEL_CURRENT);
            if (mLargeIcon == null || mLargeIcon.isRecycled()) {
                mLargeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                if (soundUri != null) {
                    channel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                }
                // Runs for every message, so the channel always exists before the builder names
                // its id.
                manager.createNotificationChannel(channel);
                Notification.Builder builder = new Notification.Builder(getApplicationContext(), channelId)
                        .setContentTitle(msg.getTitle())
                        .setContentText(msg.getBody())
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setLargeIcon(mLargeIcon)
                        .setSmallIcon(R.drawable.ic_launcher_small);
                mAtomicInteger.incrementAndGet();
                manager.notify(mAtomicInteger.intValue(), builder.build());
            }
        } catch (Exception e) {
            // The failure is logged with its exception, and no notification is shown.
            Log.e("handleHeightAPIMessage", "handleHeightAPIMessage", e);
        }
    }

    /**
     * Returns a custom sound Uri only for types "1", "2" and "3", and only when a SoundSetting
     * exists with the matching flag equal to 1. Otherwise it returns null. Example: type "3" with
     * getEnableVisitor() 1 gives the visitor sound; with 0 it gives null. A null type makes the
     * switch throw, and both callers catch that.
     */
    private Uri getSoundUrl(String type) {
        Uri url = null;
        SoundSetting soundSetting = AccountManager.getInstance().getSoundSetting();
        switch (type) {
            case "1":
                if (soundSetting != null && soundSetting.getEnableSubject() == 1) {
                    url = makeSoundUri(R.raw.sound, "sound5.ogg");
                }
                break;
            case "2":
                if (soundSetting != null && soundSetting.getEnableFan() == 1) {
                    url = makeSoundUri(R.raw.fans, "fans.ogg");
                }
                break;
            case "3":
                if (soundSetting != null && soundSetting.getEnableVisitor() == 1) {
                    url = makeSoundUri(R.raw.visitor, "visitor.ogg");
                }
                break;
            default:
                break;
        }
        return url;
    }

    // Copies the raw sound resource into the cache dir once and returns a resource Uri for it
    private Uri makeSoundUri(int resId, String name) {
        // The returned Uri always points at the packaged raw resource, not the copied file. The
        // copy only decides whether a Uri is returned: an existing non-empty file returns it at
        // once, a successful write returns it, and a failed write returns null, so the caller
        // falls back to the default sound.
        String soundPath = FileManager.getInstance().getCacheDir() + "/sound/" + name;
        File soundFile = new File(soundPath);
        if (soundFile.exists() && soundFile.length() > 0) {
            return Uri.parse("android.resource://" + getPackageName() + "/" + resId);
        } else {
            InputStream is = getResources().openRawResource(resId);
            boolean result = FileUtils.writeFileFromIS(soundFile, is, false);
            if (result) {
                return Uri.parse("android.resource://" + getPackageName() + "/" + resId);
            } else {
                return null;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycles the cached icon; any exception while doing so is ignored.
        try {
            if (mLargeIcon != null) {
                mLargeIcon.recycle();
            }
        } catch (Exception e) {

        }
    }
}
