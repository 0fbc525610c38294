// Stand-in for the QuickSDK sign-in service's extras: read from the app's manifest meta-data.
package com.quicksdk;

import android.app.ActivityThread;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Extend {
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public String getExtrasConfig(String key) {
        return metaData().getString(key);
    }

    public int getChannelType() {
        return metaData().getInt("CHANNEL_TYPE");
    }

    private Bundle metaData() {
        Application app = ActivityThread.currentApplication();
        try {
            return app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
