package com.belberio.apps.karaokey.v2.home.profile;

import android.content.Context;

import com.belberio.apps.karaokey.v2.store.VipBroadcastReceiver;

/**
 * Responsible for hiding ProfileView VIP banner.
 * <p/>
 * 1. When user is not VIP and it changes: hide banner<br/>
 */
class ProfileViewTimeoutCallback extends VipBroadcastReceiver {

    final ProfileView profileView;

    ProfileViewTimeoutCallback(ProfileView profileView, Context context) {
        super(context);

        this.profileView = profileView;
    }

    @Override
    protected void onBecomeVip() {
        super.onBecomeVip();

        // Hides the banner, shows the badge and unregisters this receiver, so this runs at most
        // once per registration.
        profileView.removeVipBanner();
    }
}
