/*
 * A singleton that records each activity on creation and drops it on destruction.
 * finishAllActivities then closes every live activity at once. GYApplication registers it, and the
 * only state is the list of activities.
 */
package com.pelvero.extensions;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities, from created to destroyed.
 */
public class ActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {
    private static ActivityLifecycleManager instance = null;

    /**
     * Creates the single instance on first call; the Application registration and every later
     * caller share it.
     */
    public static ActivityLifecycleManager getInstance() {
        if (instance == null) {
            instance = new ActivityLifecycleManager();
        }
        return instance;
    }

    /**
     * Kept in order of creation. add does not check for duplicates, and remove drops the first
     * matching entry.
     */
    private final List<Activity> activities = new ArrayList<>();

    public void finishAllActivities() {
        // A copy, as a finishing activity may be destroyed and removed meanwhile.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Tracking needs only the created and destroyed callbacks, so the remaining ones are left
     * empty.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
