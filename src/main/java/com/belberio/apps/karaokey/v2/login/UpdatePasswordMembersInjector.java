/*
 * Fills an UpdatePasswordActivity's dependencies. Base-class members are injected first through
 * the ConfiguredActivity injector, then presenter and networkChecker are taken from their
 * providers. Because it writes those package-private fields directly, they must stay non-private.
 * Each injectMembers call asks both providers again.
 */
package com.belberio.apps.karaokey.v2.login;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.v2.network.NetworkStatus;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UpdatePasswordMembersInjector implements MembersInjector<UpdatePasswordActivity> {
    private final MembersInjector<ConfiguredActivity> activityBaseProvider;
    private final Provider<UserManager> userManagerProvider;
    private final Provider<NetworkStatus> networkStatusProvider;

    public UpdatePasswordMembersInjector(
            MembersInjector<ConfiguredActivity> membersInjector, Provider<UserManager> userManagerProvider,
            Provider<NetworkStatus> networkStatusProvider) {
        // These asserts run only when assertions are enabled; otherwise a null argument is stored
        // and fails later in injectMembers.
        assert membersInjector != null;
        this.activityBaseProvider = membersInjector;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
        assert networkStatusProvider != null;
        this.networkStatusProvider = networkStatusProvider;
    }

    @Override
    public void injectMembers(UpdatePasswordActivity instance) {
        // A null activity fails with a clear message before any provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        activityBaseProvider.injectMembers(instance);
        instance.presenter = userManagerProvider.get();
        instance.networkChecker = networkStatusProvider.get();
    }

    /**
     * Static factory that only calls the constructor.
     */
    public static MembersInjector<UpdatePasswordActivity> create(
            MembersInjector<ConfiguredActivity> membersInjector, Provider<UserManager> userManagerProvider,
            Provider<NetworkStatus> networkStatusProvider) {
        return new UpdatePasswordMembersInjector(
                membersInjector, userManagerProvider, networkStatusProvider);
    }
}
