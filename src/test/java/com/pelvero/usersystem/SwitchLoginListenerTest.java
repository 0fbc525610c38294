/*
 * Robolectric tests for the switch-account flow. The notifier that GYActivity registered is read
 * out of the stub Sdk and driven directly. The stub Cocos2dxHelper never runs GL events, so what
 * reaches the native side is read back from the log lines UserSystemCallback writes. Both the
 * login and the logout state are checked.
 */
package com.pelvero.usersystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.pelvero.GYActivity;
import com.pelvero.LogUtil;
import com.quicksdk.Sdk;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SwitchLoginListenerTest {

    /**
     * Reads a private field by reflection; owner is null for a static field.
     */
    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The notifier that GYActivity registers with the SDK. */
    private static SwitchAccountNotifier startGame() throws Exception {
        Robolectric.buildActivity(GYActivity.class).setup();
        // The notifier the stub Sdk stored when GYActivity called setSwitchAccountNotifier.
        return (SwitchAccountNotifier) field(Sdk.class, Sdk.getInstance(), "switchAccountNotifier");
    }

    /** What was handed to the native side, as UserSystemCallback logs it. */
    private static List<String> handed() {
        List<String> handed = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LogUtil.TAG)) {
            if (item.msg.startsWith("nativeCallback ")) {
                // 15 is the length of "nativeCallback ", so the kept text starts with the action,
                // as in "kActionLogout : ".
                handed.add(item.msg.substring(15));
            }
        }
        return handed;
    }

    @Test
    public void switchHandsLogoutThenLoginOneSecondLater() throws Exception {
        // A successful switch must hand over a logout with empty data at once.
        startGame().onSuccess(new UserInfo("u42", "tok"));
        assertEquals(List.of("kActionLogout : "), handed());
        // After 999 ms only the logout is there, and one more millisecond brings the login, so the
        // login must wait exactly one second.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertEquals(1, handed().size());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);

        String login = handed().get(1);
        // "kActionLogin : " is also 15 characters; the JSON data follows it.
        assertEquals("kActionLogin : ", login.substring(0, 15));
        JSONObject json = new JSONObject(login.substring(15));
        assertEquals("tok", json.getString("tokenKey"));
        // The request parameters must carry the user's uid and token, with channelID as the string
        // "1".
        assertEquals("{\"channelID\":\"1\",\"token\":\"tok\",\"uid\":\"u42\"}",
                json.getJSONObject("phpReqParams").toString());
    }

    @Test
    public void switchWithoutUserOrFailingHandsNoLogin() throws Exception {
        SwitchAccountNotifier notifier = startGame();
        // With no user, only the logout is passed; no login follows, even after two seconds.
        notifier.onSuccess(null);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(List.of("kActionLogout : "), handed());

        // Sets the flag first, so the test can see that a failure and a cancel each clear it.
        UserSystemManager.setLogin(true);
        notifier.onFailed("failed", "");
        assertFalse((Boolean) field(UserSystemManager.class, null, "isLogin"));
        UserSystemManager.setLogin(true);
        notifier.onCancel();
        assertFalse((Boolean) field(UserSystemManager.class, null, "isLogin"));
        // Neither a failure nor a cancel passes anything more to the native side.
        assertEquals(1, handed().size());
    }
}
