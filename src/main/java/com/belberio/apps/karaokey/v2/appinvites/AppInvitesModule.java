package com.belberio.apps.karaokey.v2.appinvites;

import android.app.Application;

/**
 * Supplies the AppInvites that the login, Facebook friends and find-friends screens share.
 */
public class AppInvitesModule {

    AppInvites provideAppInvites(Application application) {
        return new AppInvites(application);
    }
}
