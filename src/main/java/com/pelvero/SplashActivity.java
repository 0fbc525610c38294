/*
 * Splash screen that, when the SDK splash ends, either opens the game activity or first shows the
 * SDK privacy dialog. The choice rests on a boolean kept in private shared preferences, so the
 * dialog keeps appearing until the user accepts it once. Declining finishes every activity tracked
 * by ActivityLifecycleManager.
 */
package com.pelvero;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.pelvero.extensions.ActivityLifecycleManager;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.QuickSdkSplashActivity;
import com.quicksdk.Sdk;

public class SplashActivity extends QuickSdkSplashActivity {

    private static final String SP_NAME = "user_settings";
    /**
     * Missing on first install; isProtocolAgreed reads it with default false, so a fresh install
     * shows the dialog.
     */
    private static final String KEY_AGREED_PROTOCOL = "is_agreed_protocol";

    @Override
    public int getBackgroundColor() {
//        设置闪屏的背景颜色
        return Color.WHITE;
    }

    /**
     * 闪屏界面结束回调
     */
    @Override
    public void onSplashStop() {
//        跳转主界面
        if (isProtocolAgreed()) {
            startGame();
        } else {
            showProtocolDialog();
        }
    }

    private boolean isProtocolAgreed() {
        SharedPreferences prefs = getSharedPreferences(SP_NAME, MODE_PRIVATE);
        return prefs.getBoolean(KEY_AGREED_PROTOCOL, false);
    }

    private void setProtocolAgreed() {
        SharedPreferences sp = getSharedPreferences(SP_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_AGREED_PROTOCOL, true);
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // startGame right after sees the flag as true.
        editor.apply();
    }

    private void startGame() {
        Intent intent = new Intent(SplashActivity.this, GYActivity.class);
        startActivity(intent);
        // Removes the splash from the back stack, so pressing back in the game does not return
        // here.
        finish();
    }

    private void showProtocolDialog() {
        // Logs the privacy and user-agreement URLs from the SDK extras config for checking what
        // the dialog will show.
        LogUtil.LOGD("PrivaceUrl : " + Extend.getInstance().getExtrasConfig("PrivaceUrl"));
        LogUtil.LOGD("UserUrl : " + Extend.getInstance().getExtrasConfig("UserUrl"));
        Sdk.getInstance().showPrivace(SplashActivity.this, new BaseCallBack() {
            @Override
            public void onSuccess(Object... objects) {
                setProtocolAgreed();
                startGame();
            }

            @Override
            public void onFailed(Object... objects) {
                // Declined: exit
                ActivityLifecycleManager.getInstance().finishAllActivities();
            }
        });
    }
}
