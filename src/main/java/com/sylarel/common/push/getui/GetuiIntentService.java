/*
 * Receives the push SDK's callbacks and turns pass-through payloads into system notifications.
 * onReceiveMessageData parses the payload into a PushMessage, refreshes message counts and
 * red-point state, and drops non-"0" messages when the user is logged out. It then builds a
 * notification through either a channel-based path (API 26+) or a compat path; both share the
 * cached large icon and the static id counter. getSoundUrl and makeSoundUri choose an optional
 * per-type sound from the user's sound setting. The other callbacks log, store the client id, or
 * open the pushed URL on click.
 */
package com.sylarel.common.push.getui;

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

import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.http.GsonUtils;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.FileManager;
import cn.sylarel.lib.base.manager.MessageManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.manager.YiqichaMessageManager;
import cn.sylarel.lib.base.model.response.SoundSetting;
import cn.sylarel.lib.base.utils.FileUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.sylarel.common.R;
import com.sylarel.common.model.entity.PushMessage;
import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.InputStream;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

@ModuleAnnotation("4b799d4f277a11c22dc9fe96393043ed-classes")
public class GetuiIntentService extends GTIntentService {
    /**
     * Static and shared by both notification paths, so every notification in the process gets a
     * new increasing id (1, 2, 3…). No new notification replaces an earlier one.
     */
    private static final AtomicInteger mAtomicInteger = new AtomicInteger(0);
    /**
     * The launcher bitmap is decoded on first use and reused, and is decoded again only if it was
     * recycled.
     */
    private Bitmap mLargeIcon;

    /**
     * 透传消息到达的回调
     *
     * @param context context
     * @param msg     透传消息载体
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        // The bytes are decoded with the platform default charset and then parsed as JSON.
        String s = new String(payload);
        Logger.t(GetuiPushManager.GETUI_TAG).d("receiver payload = " + s);
        msg.getTaskId();

        msg.getMessageId();

        if (msg != null) {
            try {
                PushMessage message = GsonUtils.string2obj(s, PushMessage.class);
                // The counts are refreshed before the login check, so they update even for
                // messages that are later dropped.
                MessageManager.getInstance().refreshMessageCount();
                YiqichaMessageManager.getInstance().refreshInnerRedPointInfo();
                YiqichaMessageManager.getInstance().refreshOutRedPointInfo();
                // 非 "0" 类型的消息仅在登录后展示
                if (message.getExtra() != null && !"0".equals(message.getExtra().getType())
                        && !AccountManager.getInstance().isLogin()) {
                    // Returning here skips both the notification and the visitor/fan refresh. A
                    // message with no extra is never dropped by this check.
                    return;
                }
                // Channels exist only from API 26 (O). Older versions go to the compat builder,
                // which sets its sound on each notification instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    handleHeightApiMessage(context, message);
                } else {
                    handlerNotificationMessage(context, message);
                }
                if (message.getExtra() != null) {
                    // A switch on a null type throws NullPointerException, which the catch below
                    // absorbs after the notification is already posted. Types "1" to "4" refresh
                    // visitor and fan data; every other type does nothing here.
                    switch (message.getExtra().getType()) {
                        case "1":
                            ShopManager.getInstance().refreshVisitorAndFans();
                            break;
                        case "2":
                        case "3":
                        case "4":
                            ShopManager.getInstance().refreshVisitorAndFans();
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks a channel id and name from the message type, creates the channel, and posts the
     * notification under the next counter id. The method shows nothing below API 26, and any
     * exception is caught and logged.
     */
    private void handleHeightApiMessage(Context context, PushMessage message) {
        if (message == null) return;
        try {

            String id = "PushIntentServiceIdNormal";
            String name = "PushIntentServiceNameNormal";
            NotificationManager mNotificationManager = (NotificationManager) BaseApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            Uri soundPath = null;
            if (message.getExtra() != null) {
                // A channel's sound is fixed when the channel is first created. Android ignores
                // later changes to the sound of an existing channel id, so a channel with the
                // custom sound takes its own id and a change to the sound setting switches channels.
                soundPath = getSoundUrl(message.getExtra().getType());
                // Worked example: type "2" with fan sounds enabled gives id
                // "PushIntentServiceId-2-sound" and name "PushIntentServiceName-2". Types other
                // than "1" to "3" keep the normal id, and getSoundUrl returns null for them.
                if ("1".equals(message.getExtra().getType())) {
                    id = "PushIntentServiceId-1";
                    name = "PushIntentServiceName-1";
                } else if ("2".equals(message.getExtra().getType())) {
                    id = "PushIntentServiceId-2";
                    name = "PushIntentServiceName-2";
                } else if ("3".equals(message.getExtra().getType())) {
                    id = "PushIntentServiceId-3";
                    name = "PushIntentServiceName-3";
                }
                if (soundPath != null) {
                    id = id + "-sound";
                }
            }
            Intent clickIntent = new Intent();
            // The click always launches this activity by class name. The pushed URL, if any, rides
            // along as the MESSAGE_NOTICE extra.
            clickIntent.setClassName(context, "cn.sylarel.merchants.LaunchActivity");
            if (!TextUtils.isEmpty(message.getUrl())) {
                clickIntent.putExtra("MESSAGE_NOTICE", message.getUrl());
            }
            // PendingIntents that differ only in extras count as the same intent. A random request
            // code keeps each notification's intent separate, so each one keeps its own URL.
            PendingIntent contentIntent = PendingIntent.getActivity(context, UUID.randomUUID().hashCode(), clickIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            if (mLargeIcon == null || mLargeIcon.isRecycled()) {
                mLargeIcon = BitmapFactory.decodeResource(BaseApplication.getContext().getResources(), R.mipmap.ic_launcher);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
                if (soundPath != null) {
                    mChannel.setSound(soundPath, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                }
                mNotificationManager.createNotificationChannel(mChannel);

                Notification.Builder builder = new Notification.Builder(BaseApplication.getContext(), id)
                        .setContentTitle(message.getTitle())
                        .setContentText(message.getBody())
                        .setAutoCancel(true)
                        .setContentIntent(contentIntent)
                        .setLargeIcon(mLargeIcon)
                        .setSmallIcon(R.mipmap.ic_launcher);
                Notification notification = builder.build();

                mAtomicInteger.incrementAndGet();
                mNotificationManager.notify(mAtomicInteger.intValue(), notification);
            }
        } catch (Exception e) {
            // The failure is logged with its exception, and no notification is shown.
            Log.e("handleHeightAPIMessage", "handleHeightAPIMessage", e);
        }
    }

    private void handlerNotificationMessage(Context context, PushMessage message) {
        try {
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            // This is the compat builder without a channel id. Sound, vibration and lights come
            // from the builder itself, not from a channel.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            Intent clickIntent = new Intent();
            clickIntent.setClassName(context, "cn.sylarel.merchants.LaunchActivity");
            if (!TextUtils.isEmpty(message.getUrl())) {
                clickIntent.putExtra("MESSAGE_NOTICE", message.getUrl());
            }
            PendingIntent contentIntent = PendingIntent.getActivity(BaseApplication.getContext(), UUID.randomUUID().hashCode(), clickIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            if (mLargeIcon == null || mLargeIcon.isRecycled()) {
                mLargeIcon = BitmapFactory.decodeResource(BaseApplication.getContext().getResources(), R.mipmap.ic_launcher);
            }
            builder.setContentTitle(message.getTitle())
                    .setContentText(message.getBody())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(mLargeIcon)
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent);
            if (message.getExtra() != null) {
                Uri soundPath = getSoundUrl(message.getExtra().getType());
                if (soundPath != null) {
                    // With a custom sound, setDefaults is not called, so no default vibration or
                    // lights are requested. Without one, DEFAULT_ALL turns on the default sound,
                    // vibration and lights.
                    builder.setSound(soundPath);
                } else {
                    builder.setDefaults(Notification.DEFAULT_ALL);
                }
            } else {
                builder.setDefaults(Notification.DEFAULT_ALL);
            }
            Notification notification = builder.build();
            mAtomicInteger.incrementAndGet();
            manager.notify(mAtomicInteger.intValue(), notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Uri getSoundUrl(String type) {
        // Returns a sound only for types "1", "2" and "3", and only when the stored setting has
        // the matching flag equal to 1. A missing setting, a flag of any other value, or another
        // type returns null, and the caller then falls back to the default sound or channel. The
        // type must not be null, because a switch on a null String throws.
        SoundSetting soundSetting = AccountManager.getInstance().getSoundSetting();
        Uri uri = null;
        switch (type) {
            case "1":
                if (soundSetting != null && soundSetting.getEnableSubject() == 1) {
                    uri = makeSoundUri(R.raw.sound, "sound5.ogg");
                }
                break;
            case "2":
                if (soundSetting != null && soundSetting.getEnableFan() == 1) {
                    uri = makeSoundUri(R.raw.fans, "fans.ogg");
                }
                break;
            case "3":
                if (soundSetting != null && soundSetting.getEnableVisitor() == 1) {
                    uri = makeSoundUri(R.raw.visitor, "visitor.ogg");
                }
                break;
            default:
                break;
        }
        return uri;
    }

    // 将 raw 资源缓存到本地文件后返回其 Uri
    private Uri makeSoundUri(final int resource, String fileName) {
        // The file lives under a "sound" folder in the app cache directory and is named after the
        // given file name, for example .../sound/fans.ogg.
        String path = FileManager.getInstance().getCacheDir() + "/sound/" + fileName;
        File file = new File(path);
        // A non-empty cached copy is not written again.
        if (file.exists() && file.length() > 0) {
            // The returned Uri points at the raw resource by package name and resource id, not at
            // the cached file. The cached file only decides whether a Uri is returned at all.
            return Uri.parse("android.resource://" + getPackageName() + "/" + resource);
        }
        InputStream inputStream = BaseApplication.getContext().getResources().openRawResource(resource);
        boolean isSuccess = FileUtils.writeFileFromIS(file, inputStream, false);
        if (isSuccess) {
            return Uri.parse("android.resource://" + getPackageName() + "/" + resource);
        }
        // A failed copy gives null, so that type falls back to the default sound.
        return null;
    }

    /**
     * 接收cid
     *
     * @param context context
     * @param clientId String
     */
    @Override
    public void onReceiveClientId(Context context, String clientId) {
        Logger.t(GetuiPushManager.GETUI_TAG).d("个推初始化成功后返回的CID = " + clientId);
        // The client id is stored in AccountManager, so it is available to code outside this
        // service.
        AccountManager.getInstance().saveClientId(clientId);
    }

    /**
     * cid 离线上线通知
     *
     * @param context context
     * @param online  online
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        // Logs only. The id printed is read back from the SDK through GetuiPushManager, not the
        // one saved in onReceiveClientId.
        Logger.t(GetuiPushManager.GETUI_TAG).d("当前CID(" + GetuiPushManager.getInstance().getCacheCID(BaseApplication.getContext()) + ")在线状态：" + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMsg) {
        Logger.t(GetuiPushManager.GETUI_TAG).d("onReceiveCommandResult");
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        Logger.t(GetuiPushManager.GETUI_TAG).d("onNotificationMessageArrived => msg = " + gtNotificationMessage.getPayload());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        Logger.t(GetuiPushManager.GETUI_TAG).d("onNotificationMessageClicked => msg = " + gtNotificationMessage.getPayload());
        try {
            // Clicks are routed in-app by the payload's URL. A payload with no URL, or one that
            // fails to parse, does nothing beyond the log.
            PushMessage message = GsonUtils.string2obj(gtNotificationMessage.getPayload(), PushMessage.class);
            if (message != null && StringUtils.isNotEmpty(message.getUrl())) {
                Routers.open(message.getUrl(), context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }
}
