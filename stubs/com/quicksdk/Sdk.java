// Stand-in for the QuickSDK sign-in service: the privacy dialog and the switch-account notifier,
// which the service would call when the user switches account. It signs nobody in.
package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.quicksdk.notifier.SwitchAccountNotifier;

public class Sdk {
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    private SwitchAccountNotifier switchAccountNotifier = null;

    public void setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
        switchAccountNotifier = notifier;
    }

    public void showPrivace(Activity activity, final BaseCallBack callBack) {
        Extend extend = Extend.getInstance();
        new AlertDialog.Builder(activity)
                .setMessage(extend.getExtrasConfig("PrivaceUrl") + "\n" + extend.getExtrasConfig("UserUrl"))
                .setCancelable(false)
                .setPositiveButton("Agree", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onSuccess();
                    }
                })
                .setNegativeButton("Decline", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onFailed();
                    }
                })
                .show();
    }
}
