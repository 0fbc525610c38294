/*
 * Receives QuickSDK account-switch results through a singleton notifier. On success it reports a
 * logout to the native user system, then builds a JSON login payload from the new uid and token.
 * After a one-second delay it reports that payload as a login on the main activity's UI thread.
 * Failure and cancel only clear the login flag. setMainActivity must be called before a switch
 * succeeds, because the delayed task uses mActivity.
 */
package com.pelvero.usersystem;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pelvero.LogUtil;
import com.quicksdk.Extend;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchLoginListener implements UserSystemConfig, SwitchAccountNotifier {
    private static SwitchLoginListener instance = null;

    public static SwitchLoginListener getInstance() {
        if (instance == null) {
            instance = new SwitchLoginListener();
        }
        return instance;
    }

    /**
     * Dereferenced inside the delayed task, so a null value there throws on the main thread.
     */
    protected Activity mActivity = null;

    public void setMainActivity(Activity activity)
    {
        mActivity = activity;
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        LogUtil.LOGD("切换账号，成功");

        // 切换之前，先退出一次当前的账号
        UserSystemCallback.getInstance().nativeCallback(USAction.kActionLogout, "");

        // With null userInfo only the logout above is reported and no login follows.
        if ( userInfo != null ) {
            String uid = userInfo.getUID();
            String token = userInfo.getToken();

            JSONObject phpRequestParams = new JSONObject();
            JSONObject phpRetKeyMap = new JSONObject();

            try {
                // The channel type is sent as a string, not a number.
                phpRequestParams.put("channelID", Integer.toString(Extend.getInstance().getChannelType()));
                phpRequestParams.put("token", token);
                phpRequestParams.put("uid", uid);

                // Passed along as phpRetKeyMap, pairing the key names token and username with the
                // entries token and user_id.
                phpRetKeyMap.put("token", "token");
                phpRetKeyMap.put("username", "user_id");

                JSONObject jsonObj = new JSONObject();
                jsonObj.put("us_type", "common");
                jsonObj.put("tokenKey", token);
                jsonObj.put("phpInterface", "quicksdk");
                jsonObj.put("phpReqParams", phpRequestParams);
                jsonObj.put("phpRetKeyMap", phpRetKeyMap);

                final String returnStr = jsonObj.toString();
                LogUtil.LOGD("切换账号数据：" + returnStr);

                // Posts on the main looper with a 1000 ms delay, so the login callback comes at
                // least a second after the logout one.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable(){
                    public void run() {
                        //execute the task
                        mActivity.runOnUiThread(new Runnable() {
                            public void run(){
                                UserSystemCallback.getInstance().nativeCallback(USAction.kActionLogin, returnStr);
                            }
                        });
                    }
                }, 1 * 1000);
            } catch (JSONException e) {
                // By this point the logout has already been reported, so a JSON error leaves the
                // user logged out with no login sent.
                LogUtil.LOGD("切换账号，数据异常");
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike onSuccess, no logout is sent to the native side; only the manager's login flag is
     * cleared.
     */
    @Override
    public void onFailed(String s, String s1) {
        LogUtil.LOGD("切换账号，失败");

        // 切换账号失败不应该将用户信息初始化，以免造成登录界面改变
        UserSystemManager.setLogin(false);
    }

    /**
     * Handled the same way as onFailed.
     */
    @Override
    public void onCancel() {
        LogUtil.LOGD("切换账号，取消");

        // 切换账号失败不应该将用户信息初始化，以免造成登录界面改变
        UserSystemManager.setLogin(false);
    }
}
