/*
 * Sets the UserManager field friendsManager on a FindFriendsFragment, after the InjectableFragment
 * injector has run on the same instance. A null instance throws before either step, and create()
 * and the constructor build identical injectors.
 */
package com.belberio.apps.karaokey.fragments;

import com.belberio.apps.karaokey.managers.callbacks.UserManager;

/**
 * <p/>
 * A members injector implementation for {@link FindFriendsFragment}.
 */
public final class FindFriendsFragment_MembersInjector implements dagger.MembersInjector<FindFriendsFragment> {

    private final dagger.MembersInjector<InjectableFragment> parentInjector;
    private final javax.inject.Provider<UserManager> userManagerProvider;

    public FindFriendsFragment_MembersInjector(
            dagger.MembersInjector<InjectableFragment> parentInjector,
            javax.inject.Provider<UserManager> friendsManagerProvider) {
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert friendsManagerProvider != null;
        this.userManagerProvider = friendsManagerProvider;
    }

    @Override
    public void injectMembers(FindFriendsFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Inherited members go first; an exception there leaves friendsManager unset.
        parentInjector.injectMembers(instance);
        // Each injection asks the provider again through get().
        instance.friendsManager = userManagerProvider.get();
    }

    public static dagger.MembersInjector<FindFriendsFragment> create(
            dagger.MembersInjector<InjectableFragment> parentInjector,
            javax.inject.Provider<UserManager> friendsManagerProvider) {
        return new FindFriendsFragment_MembersInjector(
                parentInjector,
                friendsManagerProvider);
    }
}
