// Stand-in for Google Play services' AppInviteReferral: reads the invitation an intent carries
// (extras com.google.android.gms.appinvite.standin.INVITATION_ID, .DEEP_LINK and
// .OPENED_FROM_PLAY_STORE).
package com.google.android.gms.appinvite;

import android.content.Intent;

/**
 * A null intent gives false or null here, and a deep link with no invitation id still counts as a
 * referral.
 */
public final class AppInviteReferral {

    static final String EXTRA_INVITATION_ID = "com.google.android.gms.appinvite.standin.INVITATION_ID";
    static final String EXTRA_DEEP_LINK = "com.google.android.gms.appinvite.standin.DEEP_LINK";
    static final String EXTRA_OPENED_FROM_PLAY_STORE = "com.google.android.gms.appinvite.standin.OPENED_FROM_PLAY_STORE";

    private AppInviteReferral() {
    }

    public static boolean hasReferral(Intent intent) {
        return intent != null && (intent.hasExtra(EXTRA_INVITATION_ID) || intent.hasExtra(EXTRA_DEEP_LINK));
    }

    public static String getInvitationId(Intent intent) {
        return intent == null ? null : intent.getStringExtra(EXTRA_INVITATION_ID);
    }

    public static boolean isOpenedFromPlayStore(Intent intent) {
        return intent != null && intent.getBooleanExtra(EXTRA_OPENED_FROM_PLAY_STORE, false);
    }
}
