/*
 * Adds an order button to the chat panel. Its click only posts a NimDialogTakeOrderEvent on the
 * default EventBus, so whichever subscriber is registered for that event does the actual work.
 */
package cn.sylarel.lib.nim.actions;

import cn.sylarel.lib.R;
import cn.sylarel.lib.nim.event.NimDialogTakeOrderEvent;

import com.netease.nim.uikit.session.actions.BaseAction;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class TakeOrderAction extends BaseAction {

    public TakeOrderAction() {
        super(R.drawable.ic_nim_order, R.string.nim_send_order);
    }

    @Override
    public void onClick() {
        EventBus.getDefault().post(new NimDialogTakeOrderEvent());
    }
}
