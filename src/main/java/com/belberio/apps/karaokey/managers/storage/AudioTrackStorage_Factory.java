package com.belberio.apps.karaokey.managers.storage;

import android.app.Application;

import com.belberio.apps.karaokey.managers.audio.AudioQualityStore;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.managers.proposal.ProposalManager;
import com.belberio.apps.karaokey.v2.network.NetworkStatus;
import com.google.android.gms.analytics.s;

/**
 * Every provide call builds a new AudioTrackStorageImpl through the module, and each one creates
 * its own six-thread pool and HTTP client.
 */
public final class AudioTrackStorage_Factory implements b.a.a_2<AudioTrackStorage> {

    private final d.a.a_2<Application> applicationProvider;
    private final d.a.a_2<KaraokeCatalog> karaokeRepositoryProvider;
    private final d.a.a_2<ProposalManager> proposalRepositoryProvider;
    private final d.a.a_2<s> trackerProvider;
    private final d.a.a_2<AudioQualityStore> qualityManagerProvider;
    private final d.a.a_2<NetworkStatus> networkProviderProvider;
    private final StorageModule module;

    public AudioTrackStorage_Factory(StorageModule module,
                                     d.a.a_2<Application> applicationProvider,
                                     d.a.a_2<KaraokeCatalog> karaokeRepositoryProvider,
                                     d.a.a_2<ProposalManager> proposalRepositoryProvider,
                                     d.a.a_2<s> trackerProvider,
                                     d.a.a_2<AudioQualityStore> qualityManagerProvider,
                                     d.a.a_2<NetworkStatus> networkProviderProvider) {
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
    public AudioTrackStorage b() {
        return provide();
    }

    public AudioTrackStorage provide() {
        // Arguments are passed in the module method's parameter order, which must match the
        // constructor of AudioTrackStorageImpl.
        AudioTrackStorage result =
                module.createAudioTrackStorage(
                        applicationProvider.b(),
                        karaokeRepositoryProvider.b(),
                        proposalRepositoryProvider.b(),
                        trackerProvider.b(),
                        qualityManagerProvider.b(),
                        networkProviderProvider.b());
        // Rejects a null from the module, although createAudioTrackStorage as shown always returns
        // a new object.
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    /**
     * Static shortcut for the constructor, with the arguments in the same order.
     */
    public static b.a.a_2<AudioTrackStorage> create(
            StorageModule module,
            d.a.a_2<Application> applicationProvider,
            d.a.a_2<KaraokeCatalog> karaokeRepositoryProvider,
            d.a.a_2<ProposalManager> proposalRepositoryProvider,
            d.a.a_2<s> trackerProvider,
            d.a.a_2<AudioQualityStore> qualityManagerProvider,
            d.a.a_2<NetworkStatus> networkProviderProvider) {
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
