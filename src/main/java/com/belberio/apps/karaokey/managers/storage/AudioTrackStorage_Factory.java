package com.belberio.apps.karaokey.managers.storage;

import android.app.Application;

import com.belberio.apps.karaokey.managers.audio.AudioQualityStore;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.managers.proposal.ProposalManager;
import com.belberio.apps.karaokey.v2.network.NetworkStatus;
import com.google.android.gms.analytics.Tracker;

/**
 * Every provide call builds a new AudioTrackStorageImpl through the module, and each one creates
 * its own six-thread pool and HTTP client.
 */
public final class AudioTrackStorage_Factory implements dagger.internal.Factory<AudioTrackStorage> {

    private final javax.inject.Provider<Application> applicationProvider;
    private final javax.inject.Provider<KaraokeCatalog> karaokeRepositoryProvider;
    private final javax.inject.Provider<ProposalManager> proposalRepositoryProvider;
    private final javax.inject.Provider<Tracker> trackerProvider;
    private final javax.inject.Provider<AudioQualityStore> qualityManagerProvider;
    private final javax.inject.Provider<NetworkStatus> networkProviderProvider;
    private final StorageModule module;

    public AudioTrackStorage_Factory(StorageModule module,
                                     javax.inject.Provider<Application> applicationProvider,
                                     javax.inject.Provider<KaraokeCatalog> karaokeRepositoryProvider,
                                     javax.inject.Provider<ProposalManager> proposalRepositoryProvider,
                                     javax.inject.Provider<Tracker> trackerProvider,
                                     javax.inject.Provider<AudioQualityStore> qualityManagerProvider,
                                     javax.inject.Provider<NetworkStatus> networkProviderProvider) {
        // These asserts run only when assertions are enabled; otherwise a null is stored and fails
        // only when first used.
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert karaokeRepositoryProvider != null;
        this.karaokeRepositoryProvider = karaokeRepositoryProvider;
        assert proposalRepositoryProvider != null;
        this.proposalRepositoryProvider = proposalRepositoryProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert qualityManagerProvider != null;
        this.qualityManagerProvider = qualityManagerProvider;
        assert networkProviderProvider != null;
        this.networkProviderProvider = networkProviderProvider;
    }

    /**
     * Delegates to provide, so both entry points build a new instance.
     */
    @Override
    public AudioTrackStorage get() {
        return provide();
    }

    public AudioTrackStorage provide() {
        // Arguments are passed in the module method's parameter order, which must match the
        // constructor of AudioTrackStorageImpl.
        AudioTrackStorage result =
                module.createAudioTrackStorage(
                        applicationProvider.get(),
                        karaokeRepositoryProvider.get(),
                        proposalRepositoryProvider.get(),
                        trackerProvider.get(),
                        qualityManagerProvider.get(),
                        networkProviderProvider.get());
        // Rejects a null from the module, although createAudioTrackStorage as shown always returns
        // a new object.
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    /**
     * Static shortcut for the constructor, with the arguments in the same order.
     */
    public static dagger.internal.Factory<AudioTrackStorage> create(
            StorageModule module,
            javax.inject.Provider<Application> applicationProvider,
            javax.inject.Provider<KaraokeCatalog> karaokeRepositoryProvider,
            javax.inject.Provider<ProposalManager> proposalRepositoryProvider,
            javax.inject.Provider<Tracker> trackerProvider,
            javax.inject.Provider<AudioQualityStore> qualityManagerProvider,
            javax.inject.Provider<NetworkStatus> networkProviderProvider) {
        return new AudioTrackStorage_Factory(
                module,
                applicationProvider,
                karaokeRepositoryProvider,
                proposalRepositoryProvider,
                trackerProvider,
                qualityManagerProvider,
                networkProviderProvider);
    }
}
