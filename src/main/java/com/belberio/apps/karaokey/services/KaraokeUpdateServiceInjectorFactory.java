/*
 * Fills the injectable fields of KaraokeUpdateService. injectMembers first applies the
 * ConfiguredIntentService injector, then sets tagManager, tagStore and tracker by calling get() on
 * each provider every time it runs.
 */
package com.belberio.apps.karaokey.services;

import com.belberio.android.sdk.tagmanager.DjitTagManager;
import com.belberio.apps.karaokey.managers.tags.TagStore;
import com.google.android.gms.analytics.Tracker;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * A creation factory for {@link KaraokeUpdateService} MembersInjectors.
 */
public final class KaraokeUpdateServiceInjectorFactory implements MembersInjector<KaraokeUpdateService> {
    private final MembersInjector<ConfiguredIntentService> parentInjector;
    private final Provider<DjitTagManager> djitTagManagerProvider;
    private final Provider<com.belberio.apps.karaokey.managers.tags.TagStore> tagStoreProvider;
    private final Provider<Tracker> trackerProvider;

    public KaraokeUpdateServiceInjectorFactory(MembersInjector<ConfiguredIntentService> parentInjector, Provider<DjitTagManager> djitTagManagerProvider, Provider<TagStore> tagStoreProvider, Provider<Tracker> trackerProvider) {
        // These asserts run only when the JVM has assertions enabled; without them a null argument
        // is stored as is.
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert djitTagManagerProvider != null;
        this.djitTagManagerProvider = djitTagManagerProvider;
        assert tagStoreProvider != null;
        this.tagStoreProvider = tagStoreProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public void injectMembers(KaraokeUpdateService instance) {
        // A null instance is rejected with NullPointerException before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Parent injection runs first, so the superclass's members are set before this class's
        // fields.
        this.parentInjector.injectMembers(instance);
        instance.tagManager = this.djitTagManagerProvider.get();
        instance.tagStore = this.tagStoreProvider.get();
        instance.tracker = this.trackerProvider.get();
    }

    /**
     * Static factory equivalent to the constructor, returned as the MembersInjector interface.
     */
    public static MembersInjector<KaraokeUpdateService> create(MembersInjector<ConfiguredIntentService> parentInjector, Provider<DjitTagManager> djitTagManagerProvider, Provider<TagStore> tagStoreProvider, Provider<Tracker> trackerProvider) {
        return new KaraokeUpdateServiceInjectorFactory(parentInjector, djitTagManagerProvider, tagStoreProvider, trackerProvider);
    }
}
