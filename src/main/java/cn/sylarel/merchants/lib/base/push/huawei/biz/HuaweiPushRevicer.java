/*
 * Receives Huawei push callbacks by extending the superclass receiver and adds token handling on
 * top of it. Each new token is persisted locally and then uploaded through HuaweiPushBizManager.
 */
package cn.sylarel.merchants.lib.base.push.huawei.biz;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.netease.nimlib.sdk.mixpush.HWPushMessageReceiver;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 华为推送接收类
 */
@ModuleAnnotation("lib.base")
public class HuaweiPushRevicer extends HWPushMessageReceiver {

    public static final String TAG = "HuaweiPushRevicer";

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        // Calls the superclass first so that its own token handling still runs.
        super.onToken(context, token, extras);

        // The token is saved before posting, so a failed upload can still be retried at login from
        // the stored value.
        HuaweiPushBizManager.getInstance().saveLocalHuaWeiToken(token);
        HuaweiPushBizManager.getInstance().postHuaWeiPushToken(token);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        super.onEvent(context, event, extras);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {

    }
}
