/*
 * Receives OPPO push messages. Every processMessage overload hands its message to the superclass
 * without its own handling.
 */
package cn.sylarel.merchants.lib.base.push.oppo;

import android.content.Context;

import com.coloros.mcssdk.PushService;
import com.coloros.mcssdk.mode.AppMessage;
import com.coloros.mcssdk.mode.CommandMessage;
import com.coloros.mcssdk.mode.SptDataMessage;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * oppo推送接收类
 */
@ModuleAnnotation("lib.base")
public class OppoPushMessageService extends PushService {

    @Override
    public void processMessage(Context context, CommandMessage message) {
        super.processMessage(context, message);
    }

    @Override
    public void processMessage(Context context, AppMessage message) {
        super.processMessage(context, message);
    }

    @Override
    public void processMessage(Context context, SptDataMessage message) {
        // For SptDataMessage the application context, not the service context, is passed to the
        // superclass.
        super.processMessage(context.getApplicationContext(), message);
    }
}
