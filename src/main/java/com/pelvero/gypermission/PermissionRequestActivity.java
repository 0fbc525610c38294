/*
 * A short-lived activity that shows the system permission request for the names in its intent. It
 * passes the answers to the static agent and then finishes itself.
 */
package com.pelvero.gypermission;

import android.app.Activity;
import android.os.Bundle;

/**
 * Asks the user for the permissions that JunhaiAgentPermission misses, hands the answer back and
 * finishes.
 */
public class PermissionRequestActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 1;

    /**
     * Set by JunhaiAgentPermission.start just before launching this activity, and read when the
     * answers arrive.
     */
    static JunhaiAgentPermission agent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The permission names come from the intent, in the agent's missing order.
        requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // requestCode is not checked, because this activity makes only one request.
        agent.onRequestResult(this, grantResults);
        finish();
    }
}
