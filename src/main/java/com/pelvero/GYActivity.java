/*
 * The game's main Cocos2d-x activity. On creation it gives the SwitchLoginListener singleton this
 * activity, then registers that listener with the SDK as its switch-account notifier.
 */
package com.pelvero;

import android.os.Bundle;

import com.pelvero.usersystem.SwitchLoginListener;
import com.quicksdk.Sdk;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GYActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 切换账号：登录任务在本界面的 UI 线程执行
        SwitchLoginListener.getInstance().setMainActivity(this);
        Sdk.getInstance().setSwitchAccountNotifier(SwitchLoginListener.getInstance());
    }
}
