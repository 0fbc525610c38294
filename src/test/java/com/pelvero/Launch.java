/*
 * Launches the splash screen as a user would, then prints the privacy dialog's message. After
 * pressing Agree it prints which activity was started next.
 */
package com.pelvero;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app as its launcher would: mvn -q test -Dtest=Launch -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        SplashActivity splash = SplashActivityTest.launchAndWaitForSplash();
        // Shows the message of the dialog the splash screen opened.
        System.out.println("Privacy dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        SplashActivityTest.click(AlertDialog.BUTTON_POSITIVE);
        // The component the splash screen started after the user agreed.
        System.out.println("Agreed; started: " + shadowOf(splash).getNextStartedActivity().getComponent());
    }
}
