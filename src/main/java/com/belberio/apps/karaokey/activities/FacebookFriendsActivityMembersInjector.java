/*
 * Fills the Facebook friends activity's injected fields. It first delegates to the
 * ConfiguredActivity injector, then sets friendsManager from the UserManager provider and
 * appInvites from the AppInvites provider. create is the static factory that takes the same three
 * dependencies. Each injection calls get() on both providers once.
 */
package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.v2.appinvites.AppInvites;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FacebookFriendsActivityMembersInjector
        implements MembersInjector<FacebookFriendsActivity> {
    private final MembersInjector<ConfiguredActivity> baseInjector;
    private final Provider<UserManager> userManagerProvider;
    private final Provider<AppInvites> appInvitesProvider;

    public FacebookFriendsActivityMembersInjector(
            MembersInjector<ConfiguredActivity> baseInjector, Provider<UserManager> userManagerProvider,
            Provider<AppInvites> appInvitesProvider) {
        // These checks run only when Java assertions are enabled; without them a null provider is
        // stored and fails only when injectMembers calls it.
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
        assert appInvitesProvider != null;
        this.appInvitesProvider = appInvitesProvider;
    }

    @Override
    public void injectMembers(FacebookFriendsActivity instance) {
        // Throwing before delegation means a null target never reaches the base injector.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base injector runs first so the ConfiguredActivity fields are set before the two
        // fields specific to this activity.
        baseInjector.injectMembers(instance);
        instance.friendsManager = userManagerProvider.get();
        instance.appInvites = appInvitesProvider.get();
    }

    public static MembersInjector<FacebookFriendsActivity> create(
            MembersInjector<ConfiguredActivity> baseInjector, Provider<UserManager> userManagerProvider,
            Provider<AppInvites> appInvitesProvider) {
        return new FacebookFriendsActivityMembersInjector(
        baseInjector, userManagerProvider, appInvitesProvider);
    }
}
