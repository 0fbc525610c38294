// Stand-in for the Cocos2d-x engine's helper. It has no GL thread and no native library, so the
// GL events are kept queued and none is run.
package org.cocos2dx.lib;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxHelper {
    private static Activity sActivity = null;
    private static final List<Runnable> sGLEvents = new ArrayList<>();

    static void init(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static void runOnGLThread(Runnable runnable) {
        sGLEvents.add(runnable);
    }
}
