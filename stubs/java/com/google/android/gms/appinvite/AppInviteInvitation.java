// Stand-in for Google Play services' AppInviteInvitation: the invitation intent carries its title,
// message, deep link and a fresh invitation id; the activity that sends it returns that intent as
// its result, from which getInvitationIds reads the ids sent.
package com.google.android.gms.appinvite;

import android.content.Intent;
import android.net.Uri;

import java.util.UUID;

public final class AppInviteInvitation {

    static final String ACTION_INVITE = "com.google.android.gms.appinvite.ACTION_APP_INVITE";
    static final String EXTRA_INVITATION_IDS = "com.google.android.gms.appinvite.standin.INVITATION_IDS";

    private AppInviteInvitation() {
    }

    public static String[] getInvitationIds(int resultCode, Intent data) {
        String[] ids = data == null ? null : data.getStringArrayExtra(EXTRA_INVITATION_IDS);
        return ids == null ? new String[0] : ids;
    }

    public static final class IntentBuilder {
        private final Intent intent = new Intent(ACTION_INVITE);

        public IntentBuilder(CharSequence title) {
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }

        public IntentBuilder setMessage(CharSequence message) {
            intent.putExtra(Intent.EXTRA_TEXT, message);
            return this;
        }

        public IntentBuilder setDeepLink(Uri deepLink) {
            intent.putExtra(AppInviteReferral.EXTRA_DEEP_LINK, deepLink == null ? null : deepLink.toString());
            return this;
        }

        public Intent build() {
            return new Intent(intent)
                    .putExtra(EXTRA_INVITATION_IDS, new String[]{UUID.randomUUID().toString()});
        }
    }
}
