/*
 * Robolectric tests for the permission flow, through the GYPermissionActivity helpers and
 * JunhaiAgentPermission directly. The callback records each outcome as a string in result.
 * answer() plays the user: it builds the PermissionRequestActivity the agent started and feeds it
 * chosen grant results. The toast and request checks come from Robolectric's shadows.
 */
package com.pelvero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import com.flamingo.utils.LanguageHelper;
import com.pelvero.gypermission.JunhaiAgentPermission;
import com.pelvero.gypermission.PermissionRequestActivity;
import com.pelvero.gypermission.gyapi.Action;
import com.pelvero.gypermission.gyentity.PermissionParam;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GYPermissionActivityTest {

    /**
     * checkSelfPermission on this context consults the permissions granted or denied through its
     * shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null until a callback runs.
     */
    private String result;

    /** Code, then the granted and the denied permissions. */
    private final Action callback = new Action() {
        @Override
        public void onAction(int code, List<PermissionParam> granted, List<PermissionParam> denied) {
            // Example: code -1, CAMERA granted and RECORD_AUDIO denied gives "-1 [CAMERA;]
            // [RECORD_AUDIO;]".
            result = code + " " + names(granted) + " " + names(denied);
        }
    };

    private static String names(List<PermissionParam> params) {
        StringBuilder names = new StringBuilder();
        for (PermissionParam param : params) {
            // Drops the common prefix and ends each name with ';', so an empty list gives "[]".
            names.append(param.getPermission().replace("android.permission.", "")).append(';');
        }
        return "[" + names + "]";
    }

    @Before
    public void startGame() {
        // The game activity is running, as in the app, which also registers the SDK notifier and
        // gives Cocos2dxHelper its activity.
        Robolectric.buildActivity(GYActivity.class).setup();
    }

    /** Answers, as the user would, the request that the agent started; gives what was asked. */
    private String answer(int... grantResults) {
        // getNextStartedActivity takes the intent the agent sent, carrying the missing permission
        // names.
        PermissionRequestActivity activity = Robolectric.buildActivity(PermissionRequestActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The permissions and request code the activity actually asked for.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Calls the system callback directly, with results in the order the permissions were
        // requested.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, grantResults);
        // The activity must finish itself after passing the answers on.
        assertTrue(activity.isFinishing());
        // Returns the asked names joined by ';' so a test can check that only missing permissions
        // were requested.
        return String.join(";", asked.requestedPermissions);
    }

    @Test
    public void necessaryPermissionsCallBackAtOnce() {
        // Expects an immediate callback with both lists empty.
        GYPermissionActivity.getNecessaryPermissions(callback, app);
        assertEquals("0 [] []", result);
        // No request activity may be started when nothing is asked.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void openCameraDeniedShowsItsText() {
        GYPermissionActivity.openCamera(callback);
        assertEquals(Manifest.permission.CAMERA, answer(PackageManager.PERMISSION_DENIED));
        assertEquals("-1 [] [CAMERA;]", result);
        // The toast must be the app's string resource of that name, which LanguageHelper looks up.
        assertEquals(LanguageHelper.getString("gypermission_camera"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openAudioDeniedShowsItsText() {
        GYPermissionActivity.openAudio(callback);
        assertEquals(Manifest.permission.RECORD_AUDIO, answer(PackageManager.PERMISSION_DENIED));
        assertEquals("-1 [] [RECORD_AUDIO;]", result);
        assertEquals(LanguageHelper.getString("gypermission_audio_record"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agentAsksOnlyForMissingAndShowsNecessaryText() {
        // With CAMERA already granted, the agent calls back at once without starting an activity.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        GYPermissionActivity.openCamera(callback);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("0 [CAMERA;] []", result);

        // Revokes CAMERA and asks for it together with a necessary RECORD_AUDIO.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        PermissionParam camera = new PermissionParam();
        camera.setPermission(Manifest.permission.CAMERA);
        PermissionParam audio = new PermissionParam();
        audio.setPermission(Manifest.permission.RECORD_AUDIO);
        audio.setDeniedText("denied");
        audio.setNecessary(true);
        audio.setNecessaryText("necessary");
        JunhaiAgentPermission agent = new JunhaiAgentPermission();
        agent.build();
        agent.setPermissionList(List.of(camera, audio));
        agent.setRequestCallback(callback);
        agent.start(app);
        // Grants CAMERA and denies RECORD_AUDIO, so code is -1.
        answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertEquals("-1 [CAMERA;] [RECORD_AUDIO;]", result);
        // RECORD_AUDIO is necessary, so its necessaryText is toasted rather than its deniedText.
        assertEquals("necessary", ShadowToast.getTextOfLatestToast());
    }
}
