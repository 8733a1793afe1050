package com.belberio.apps.karaokey.managers.ads;

import static com.belberio.apps.karaokey.v2.util.Preconditions.checkNotNull;

import android.app.Activity;

import com.unity3d.ads.android.UnityAds;

public class AdsHelper {
    /**
     * Checked for null before the activity is handed to Unity Ads.
     */
    public static void setActivity(Activity activity) {
        checkNotNull(activity);
        // let the unity framework know the activity is changed
        UnityAds.changeActivity(activity);
    }

    public static void clear() {
    }

}
