/*
 * Implements dagger.internal.Factory for AudioTrackStorage. It pulls one value from each of six
 * providers and hands them to StorageModule.createAudioTrackStorage. The constructor only stores
 * the module and the providers; nothing is built until get or provide is called. Because the
 * module method constructs a new AudioTrackStorageImpl, each call returns a fresh instance, with
 * its own six-thread pool and its own directory lock, unless a caller keeps the result.
 */
package com.belberio.apps.karaokey.managers.storage;

import android.app.Application;

import com.belberio.apps.karaokey.managers.audio.AudioQualityStore;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.managers.proposal.ProposalManager;
import com.belberio.apps.karaokey.v2.network.NetworkStatus;
import com.google.android.gms.analytics.Tracker;

public final class AudioTrackStorage_Factory implements dagger.internal.Factory<AudioTrackStorage> {

    private final javax.inject.Provider<Application> applicationProvider;
    private final javax.inject.Provider<KaraokeCatalog> karaokeCatalogProvider;
    private final javax.inject.Provider<ProposalManager> proposalManagerProvider;
    private final javax.inject.Provider<Tracker> trackerProvider;
    private final javax.inject.Provider<AudioQualityStore> audioQualityStoreProvider;
    private final javax.inject.Provider<NetworkStatus> networkStatusProvider;
    private final StorageModule module;

    public AudioTrackStorage_Factory(StorageModule module,
                                     javax.inject.Provider<Application> applicationProvider,
                                     javax.inject.Provider<KaraokeCatalog> karaokeCatalogProvider,
                                     javax.inject.Provider<ProposalManager> proposalManagerProvider,
                                     javax.inject.Provider<Tracker> trackerProvider,
                                     javax.inject.Provider<AudioQualityStore> audioQualityStoreProvider,
                                     javax.inject.Provider<NetworkStatus> networkStatusProvider) {
        // These asserts run only when the JVM has assertions enabled. Otherwise a null is stored
        // and shows up later as a NullPointerException in provide.
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert karaokeCatalogProvider != null;
        this.karaokeCatalogProvider = karaokeCatalogProvider;
        assert proposalManagerProvider != null;
        this.proposalManagerProvider = proposalManagerProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert audioQualityStoreProvider != null;
        this.audioQualityStoreProvider = audioQualityStoreProvider;
        assert networkStatusProvider != null;
        this.networkStatusProvider = networkStatusProvider;
    }

    @Override
    public AudioTrackStorage get() {
        return provide();
    }

    /**
     * The providers are read in parameter order on every call, so their current values, not the
     * values at construction time, reach the module.
     */
    public AudioTrackStorage provide() {
        AudioTrackStorage result =
                module.createAudioTrackStorage(
                        applicationProvider.get(),
                        karaokeCatalogProvider.get(),
                        proposalManagerProvider.get(),
                        trackerProvider.get(),
                        audioQualityStoreProvider.get(),
                        networkStatusProvider.get());
        // A null from the module is rejected immediately, since the module method is not marked
        // @Nullable.
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    /**
     * Static shortcut that is equivalent to calling the constructor with the same arguments.
     */
    public static dagger.internal.Factory<AudioTrackStorage> create(
            StorageModule module,
            javax.inject.Provider<Application> applicationProvider,
            javax.inject.Provider<KaraokeCatalog> karaokeCatalogProvider,
            javax.inject.Provider<ProposalManager> proposalManagerProvider,
            javax.inject.Provider<Tracker> trackerProvider,
            javax.inject.Provider<AudioQualityStore> audioQualityStoreProvider,
            javax.inject.Provider<NetworkStatus> networkStatusProvider) {
        return new AudioTrackStorage_Factory(
                module,
                applicationProvider,
                karaokeCatalogProvider,
                proposalManagerProvider,
                trackerProvider,
                audioQualityStoreProvider,
                networkStatusProvider);
    }
}
