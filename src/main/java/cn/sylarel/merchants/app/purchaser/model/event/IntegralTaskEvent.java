/*
 * Wraps one IntegralCenterTask as an event, storing the reference it is given.
 */
package cn.sylarel.merchants.app.purchaser.model.event;

import cn.sylarel.lib.base.model.response.IntegralCenterTask;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class IntegralTaskEvent {

    private IntegralCenterTask task;

    public IntegralTaskEvent(IntegralCenterTask task) {
        this.task = task;
    }

    public IntegralCenterTask getTask() {
        return task;
    }

    public void setTask(IntegralCenterTask task) {
        this.task = task;
    }
}
