// Replacement of the game's outside LanguageHelper: the text of the app's string resource of the
// given name.
package com.flamingo.utils;

import android.app.ActivityThread;
import android.app.Application;

public class LanguageHelper {
    public static String getString(String key) {
        Application app = ActivityThread.currentApplication();
        return app.getString(app.getResources().getIdentifier(key, "string", app.getPackageName()));
    }
}
