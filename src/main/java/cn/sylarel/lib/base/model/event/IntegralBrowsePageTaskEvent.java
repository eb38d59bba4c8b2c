/*
 * Wraps one IntegralCenterTask given to the constructor. The getter returns that same reference,
 * and the setter can swap it, with null accepted.
 */
package cn.sylarel.lib.base.model.event;

import cn.sylarel.lib.base.model.response.IntegralCenterTask;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class IntegralBrowsePageTaskEvent {

    private IntegralCenterTask task;

    public IntegralBrowsePageTaskEvent(IntegralCenterTask task) {
        this.task = task;
    }

    public IntegralCenterTask getTask() {
        return task;
    }

    public void setTask(IntegralCenterTask task) {
        this.task = task;
    }
}
