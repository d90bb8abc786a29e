package com.lwb.framelibrary.tool;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈管理
 */
public class AppManagerUtils {

    /**
     * The list has no locking, so every call must come from one thread, such as the main thread in
     * activity callbacks.
     */
    private static final AppManagerUtils INSTANCE = new AppManagerUtils();

    // Oldest first; the last one is on top.
    private final List<Activity> activityStack = new ArrayList<>();

    private AppManagerUtils() {
    }

    public static AppManagerUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Adding an activity that is already in the stack does nothing.
     */
    public void addActivity(Activity activity) {
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * The activity added last, or null.
     */
    public Activity getTopActivity() {
        return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
    }

    public void finishAllActivity() {
        // Loops over a copy so that changes to the list during the loop cannot break the
        // iteration.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // After this clear, later removeActivity calls from onDestroy find nothing to remove.
        activityStack.clear();
    }

    /**
     * Finishes every activity that is not of class cls.
     */
    public void finishAllOtherActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            // This is an exact class match, so subclasses of cls are finished too.
            if (activity.getClass() != cls) {
                activityStack.remove(activity);
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Leaves the app by finishing all its activities.
     */
    public void AppExit(Context context) {
        finishAllActivity();
    }
}
