/*
 * Robolectric tests for the splash screen. A first launch shows the privacy dialog: agreeing
 * stores a preference and starts the game, while declining finishes every activity. A later launch
 * skips the dialog. The helpers wait out the stub splash delay and press dialog buttons, and
 * Launch reuses them.
 */
package com.pelvero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;

import com.quicksdk.QuickSdkSplashActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The preference file and key the tests expect the agreement to be stored in; mode 0 is
     * MODE_PRIVATE.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("user_settings", 0);

    static SplashActivity launchAndWaitForSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper by the splash time, so the delayed onSplashStop runs and the
        // dialog or game start follows.
        ShadowLooper.idleMainLooper(QuickSdkSplashActivity.SPLASH_MILLIS, TimeUnit.MILLISECONDS);
        return splash;
    }

    static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs the work the button click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertGameStartedBy(SplashActivity splash) {
        // The next started activity must be GYActivity, and the splash screen must finish.
        assertEquals(GYActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchAsksAndAgreeStartsGameThenLaterLaunchSkipsDialog() {
        SplashActivity splash = launchAndWaitForSplash();
        // The first two lines logged under the tag must report the privacy and user agreement
        // addresses, in that order.
        assertEquals("PrivaceUrl : https://example.com/privacy.html", ShadowLog.getLogsForTag(LogUtil.TAG).get(0).msg);
        assertEquals("UserUrl : https://example.com/user.html", ShadowLog.getLogsForTag(LogUtil.TAG).get(1).msg);
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(prefs.getBoolean("is_agreed_protocol", false));
        assertGameStartedBy(splash);

        // Clears the recorded dialog so the null check below sees only the second launch; the
        // stored agreement stays.
        ShadowAlertDialog.reset();
        splash = launchAndWaitForSplash();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertGameStartedBy(splash);
    }

    @Test
    public void declineFinishesEveryActivity() {
        // A running game activity as well, to check that declining finishes activities other than
        // the splash screen.
        GYActivity game = Robolectric.buildActivity(GYActivity.class).setup().get();
        SplashActivity splash = launchAndWaitForSplash();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing() && game.isFinishing());
        // Declining must store nothing, not even false.
        assertFalse(prefs.contains("is_agreed_protocol"));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
