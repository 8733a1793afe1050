/*
 * Fills the injectable fields of an AfterRecordActivity with Dagger. The base injector fills the
 * ConfiguredActivity fields first, then four providers supply the karaoke catalog, user manager,
 * audio track storage and loading manager. The static create factory builds an injector from these
 * five collaborators. Each provider is queried once per injectMembers call, so whether activities
 * share an instance depends on how each provider is scoped.
 */
package com.belberio.apps.karaokey.activities.afterrecord;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.managers.storage.AudioTrackStorage;
import com.belberio.apps.karaokey.v2.karaoke.loading.LoadingManager;

/**
 * This MembersInjector implementation injects dependencies into the provided target object.
 *
 * @see com.belberio.apps.karaokey.activities.afterrecord.AfterRecordActivity
 */
public final class AfterRecordActivityInjector implements dagger.MembersInjector<AfterRecordActivity> {

    private final dagger.MembersInjector<ConfiguredActivity> baseInjector;

    private final javax.inject.Provider<KaraokeCatalog> karaokeCatalogProvider;

    private final javax.inject.Provider<UserManager> userManagerProvider;

    private final javax.inject.Provider<AudioTrackStorage> audioTrackStorageProvider;

    private final javax.inject.Provider<LoadingManager> loadingManagerProvider;

    public AfterRecordActivityInjector(
            dagger.MembersInjector<ConfiguredActivity> baseInjector,
            javax.inject.Provider<KaraokeCatalog> karaokeCatalogProvider,
            javax.inject.Provider<UserManager> userManagerProvider,
            javax.inject.Provider<AudioTrackStorage> audioTrackStorageProvider,
            javax.inject.Provider<LoadingManager> loadingManagerProvider) {
        // These null checks only take effect when assertions are enabled at run time.
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert karaokeCatalogProvider != null;
        this.karaokeCatalogProvider = karaokeCatalogProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
        assert audioTrackStorageProvider != null;
        this.audioTrackStorageProvider = audioTrackStorageProvider;
        assert loadingManagerProvider != null;
        this.loadingManagerProvider = loadingManagerProvider;
    }

    @Override
    public void injectMembers(AfterRecordActivity instance) {
        // A null target is rejected with a NullPointerException before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass fields are injected before this class's own four fields.
        baseInjector.injectMembers(instance);
        instance.karaokeCatalog = karaokeCatalogProvider.get();
        instance.userManager = userManagerProvider.get();
        instance.audioTrackStorage = audioTrackStorageProvider.get();
        // The LoadingManager is stored in a field named loadingListener; other classes use it to
        // add and remove the activity as a listener.
        instance.loadingListener = loadingManagerProvider.get();
    }

    /**
     * Static factory with the same effect as calling the constructor directly.
     */
    public static dagger.MembersInjector<AfterRecordActivity> create(dagger.MembersInjector<ConfiguredActivity> baseInjector, javax.inject.Provider<KaraokeCatalog> karaokeCatalogProvider, javax.inject.Provider<UserManager> userManagerProvider, javax.inject.Provider<AudioTrackStorage> audioTrackStorageProvider, javax.inject.Provider<LoadingManager> loadingManagerProvider) {
        return new AfterRecordActivityInjector(baseInjector, karaokeCatalogProvider, userManagerProvider, audioTrackStorageProvider, loadingManagerProvider);
    }
}
