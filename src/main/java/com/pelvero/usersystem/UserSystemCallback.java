/*
 * A singleton that passes user-system events to the native game side. Each event is logged under
 * LogUtil.TAG and queued to run on the engine's GL thread.
 */
package com.pelvero.usersystem;

import com.pelvero.LogUtil;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Hands user-system events to the game's native side on the engine's GL thread.
 */
public class UserSystemCallback implements UserSystemConfig {
    private static UserSystemCallback instance = null;

    public static UserSystemCallback getInstance() {
        if (instance == null) {
            instance = new UserSystemCallback();
        }
        return instance;
    }

    /**
     * Logs before queueing; the tests rely on these log lines to see what was passed.
     */
    public void nativeCallback(final USAction action, final String data) {
        LogUtil.LOGD("nativeCallback " + action + " : " + data);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The action travels as its ordinal, so the native side depends on the order of
                // the USAction constants.
                nativeUserSystemCallback(action.ordinal(), data);
            }
        });
    }

    /**
     * Implemented in the game's native library.
     */
    private static native void nativeUserSystemCallback(int action, String data);
}
