/*
 * Registers the ActivityLifecycleManager singleton at process start, before any activity exists,
 * so it sees every activity the app creates.
 */
package com.pelvero;

import android.app.Application;

import com.pelvero.extensions.ActivityLifecycleManager;

public class GYApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(ActivityLifecycleManager.getInstance());
    }
}
