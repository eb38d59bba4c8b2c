/*
 * Keeps one shared, ordered list of open activities and finishes them on request. Callers add and
 * remove activities as they open and close. Every public method locks the same instance, so list
 * changes and scans never overlap across threads. The finish methods drop an activity from the
 * list before asking it to finish, so a later scan no longer sees it.
 */
package cn.sylarel.lib.base.manager;

import android.app.Activity;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The stack of open activities, added by BaseActivity, the newest last.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class ActivityManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no lock.
     */
    private static final ActivityManager INSTANCE = new ActivityManager();
    /**
     * Index 0 is the oldest entry. Guarded by the instance lock that every public method takes.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * The newest activity still open, or null.
     */
    public synchronized Activity currentActivity() {
        // Walks from the newest entry down and skips activities already finishing. For example,
        // [A, B] with B finishing returns A.
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            if (!mActivities.get(i).isFinishing()) {
                return mActivities.get(i);
            }
        }
        return null;
    }

    /**
     * Does nothing when every entry is finishing or the list is empty.
     */
    public synchronized void finishActivity() {
        Activity activity = currentActivity();
        if (activity != null) {
            finishActivity(activity);
        }
    }

    public synchronized void finishActivity(Activity activity) {
        // Removed even if it is not in the list; the isFinishing check avoids calling finish
        // twice.
        mActivities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes every activity above the newest one of the given class.
     */
    public synchronized void finishOtherToActivity(Class<?> cls) {
        // Matches only the exact class, not subclasses. For [A, B, C] and B's class, C is removed
        // and finished and the loop stops at B. If nothing matches, every entry is finished.
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity activity = mActivities.get(i);
            if (activity.getClass() == cls) {
                return;
            }
            // Removing at i while counting down leaves the lower indexes unchanged for the next
            // pass.
            mActivities.remove(i);
            activity.finish();
        }
    }

    public synchronized void finishAllActivity() {
        // Removing through the iterator avoids a ConcurrentModificationException. The list is
        // empty afterwards.
        for (Iterator<Activity> it = mActivities.iterator(); it.hasNext(); ) {
            Activity activity = it.next();
            it.remove();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
