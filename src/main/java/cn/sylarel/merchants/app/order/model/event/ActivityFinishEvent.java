/*
 * Wraps a list of Class objects in an event. The no-argument constructor starts with an empty
 * list, while the list constructor and the setter keep whatever list the caller passes.
 * addFinishActivity appends to the list and creates one first if none is held.
 */
package cn.sylarel.merchants.app.order.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class ActivityFinishEvent {
    private List<Class<?>> finishList;

    /**
     * On a new instance finishList is still null at this point, so this constructor always starts
     * with a fresh empty ArrayList.
     */
    public ActivityFinishEvent() {
        if (finishList == null) {
            finishList = new ArrayList<>();
        } else {
            finishList.clear();
        }
    }

    /**
     * Stores the caller's reference without copying, so later adds change the caller's list; a
     * null list is replaced only when addFinishActivity runs.
     */
    public ActivityFinishEvent(List<Class<?>> finishList) {
        this.finishList = finishList;
    }

    /**
     * Duplicates are not filtered, so adding the same class twice stores it twice.
     */
    public void addFinishActivity(Class<?> c) {
        if (finishList == null) {
            finishList = new ArrayList<>();
        }
        finishList.add(c);
    }

    public List<Class<?>> getFinishList() {
        return finishList;
    }

    public void setFinishList(List<Class<?>> finishList) {
        this.finishList = finishList;
    }
}
