/*
 * Reloads the on-boarding list, with the three-second delay, whenever the observed content
 * changes; the Handler decides which thread the callback runs on.
 */
package com.belberio.apps.karaokey.v2.home.songbook.onboarding;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

class OnBoardingContentObserver extends ContentObserver {


    final OnBoardingActivity activity;

    OnBoardingContentObserver(OnBoardingActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        activity.setLoading(true);
    }
}
