package com.belberio.apps.karaokey.fragments;

import com.belberio.apps.karaokey.managers.callbacks.UserManager;

/**
 * <p/>
 * A members injector implementation for {@link FindFriendsFragment}.
 */
public final class FindFriendsFragment_MembersInjector implements b.a_2<FindFriendsFragment> {

    /**
     * Fills fields declared in InjectableFragment before friendsManager.
     */
    private final b.a_2<InjectableFragment> parentInjector;
    private final d.a.a_2<UserManager> friendsManager;

    public FindFriendsFragment_MembersInjector(
            b.a_2<InjectableFragment> parentInjector,
            d.a.a_2<UserManager> friendsManagerProvider) {
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert friendsManagerProvider != null;
        this.friendsManager = friendsManagerProvider;
    }

    @Override
    public void a(FindFriendsFragment instance) {
        // A null fragment fails at once, before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        parentInjector.a(instance);
        // Each injection asks the provider again through b().
        instance.friendsManager = friendsManager.b();
    }

    public static b.a_2<FindFriendsFragment> create(
            b.a_2<InjectableFragment> parentInjector,
            d.a.a_2<UserManager> friendsManagerProvider) {
        return new FindFriendsFragment_MembersInjector(
                parentInjector,
                friendsManagerProvider);
    }
}
