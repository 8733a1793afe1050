/*
 * Adapts invite callbacks for the login screen by keeping a reference to the LoginActivity it was
 * built for.
 */
package com.belberio.apps.karaokey.v2.login;

import com.belberio.apps.karaokey.v2.appinvites.callback.InviteCallback;

class LoginAppInvitesListener implements InviteCallback {
    final LoginActivity loginActivity;

    LoginAppInvitesListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }
}
