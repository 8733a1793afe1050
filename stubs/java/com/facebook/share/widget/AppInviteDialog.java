// Stand-in for the Facebook SDK's AppInviteDialog: "shows" an invite by logging it.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog {

    private AppInviteDialog() {
    }

    public static boolean canShow() {
        return true;
    }

    public static void show(Activity activity, AppInviteContent content) {
        Log.d("AppInviteDialog", "invite " + content);
    }
}
