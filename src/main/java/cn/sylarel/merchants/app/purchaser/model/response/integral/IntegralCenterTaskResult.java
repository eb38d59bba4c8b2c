/*
 * Groups two lists of IntegralCenterTask that Gson fills from the JSON arrays under dailyTasks and
 * newUserTasks, exposed through plain accessors.
 */
package cn.sylarel.merchants.app.purchaser.model.response.integral;

import cn.sylarel.lib.base.model.response.IntegralCenterTask;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class IntegralCenterTaskResult implements Serializable {
    @SerializedName("dailyTasks")
    List<IntegralCenterTask> dailyTasks;
    @SerializedName("newUserTasks")
    List<IntegralCenterTask> newUserTasks;

    /**
     * The getters return the stored lists themselves, and a missing key gives null rather than an
     * empty list, so callers must check for null before iterating.
     */
    public List<IntegralCenterTask> getDailyTasks() {
        return dailyTasks;
    }

    public void setDailyTasks(List<IntegralCenterTask> dailyTasks) {
        this.dailyTasks = dailyTasks;
    }

    public List<IntegralCenterTask> getNewUserTasks() {
        return newUserTasks;
    }

    public void setNewUserTasks(List<IntegralCenterTask> newUserTasks) {
        this.newUserTasks = newUserTasks;
    }
}
