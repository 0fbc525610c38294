/*
 * Checks a list of permissions and asks the user only for the ones not yet granted. Callers call
 * build, set the list and the callback, then call start. start sorts the permissions into the
 * granted and missing fields. If nothing is missing, it calls back at once. Otherwise it stores
 * itself in PermissionRequestActivity.agent and launches that activity. The activity later passes
 * the answers to onRequestResult, which completes the same two fields. Only one request can be
 * pending at a time.
 */
package com.pelvero.gypermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.pelvero.gypermission.gyapi.Action;
import com.pelvero.gypermission.gyentity.PermissionParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks a list of permissions, asks the user for the missing ones through
 * PermissionRequestActivity and calls back with the granted and denied lists.
 */
public class JunhaiAgentPermission {
    private List<PermissionParam> permissionList;
    private Action requestCallback;
    private List<PermissionParam> granted;
    private List<PermissionParam> missing;

    /**
     * Clears the list and the callback; a callback must be set again before start, because both
     * call-back paths call it.
     */
    public void build() {
        permissionList = new ArrayList<>();
        requestCallback = null;
    }

    public void setPermissionList(List<PermissionParam> permissionList) {
        this.permissionList = permissionList;
    }

    public void setRequestCallback(Action requestCallback) {
        this.requestCallback = requestCallback;
    }

    /**
     * Rebuilds granted and missing on every call; onRequestResult reads these same fields later,
     * so a second start before the answer replaces them.
     */
    public void start(Context context) {
        granted = new ArrayList<>();
        missing = new ArrayList<>();
        for (PermissionParam param : permissionList) {
            if (context.checkSelfPermission(param.getPermission()) == PackageManager.PERMISSION_GRANTED) {
                granted.add(param);
            } else {
                missing.add(param);
            }
        }
        // An empty permission list also ends here, with code 0 and two empty lists.
        if (missing.isEmpty()) {
            requestCallback.onAction(0, granted, new ArrayList<PermissionParam>());
            return;
        }

        // The array keeps the order of missing, and onRequestResult relies on that to pair
        // grantResults[i] with missing.get(i).
        String[] permissions = new String[missing.size()];
        for (int i = 0; i < permissions.length; i++) {
            permissions[i] = missing.get(i).getPermission();
        }
        // An Intent cannot carry this object, so it is handed over through the static field; a
        // later start overwrites it.
        PermissionRequestActivity.agent = this;
        Intent intent = new Intent(context, PermissionRequestActivity.class);
        intent.putExtra(PermissionRequestActivity.EXTRA_PERMISSIONS, permissions);
        // Starting an activity from a non-activity context, such as the Application in the tests,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * grantResults follows the order of the missing permissions; an empty array (request
     * interrupted) counts as all denied.
     */
    void onRequestResult(Context context, int[] grantResults) {
        List<PermissionParam> denied = new ArrayList<>();
        for (int i = 0; i < missing.size(); i++) {
            PermissionParam param = missing.get(i);
            // Example: missing is [CAMERA, RECORD_AUDIO] and the answers are [GRANTED, DENIED].
            // CAMERA joins granted, RECORD_AUDIO is denied, and one toast appears.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(param);
            } else {
                denied.add(param);
                // A necessary permission shows necessaryText; any other shows deniedText.
                String text = param.isNecessary() ? param.getNecessaryText() : param.getDeniedText();
                Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            }
        }
        // granted lists the permissions already held, followed by those just granted.
        requestCallback.onAction(denied.isEmpty() ? 0 : -1, granted, denied);
    }
}
