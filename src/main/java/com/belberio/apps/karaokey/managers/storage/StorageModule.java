/*
 * Maps each storage interface to its implementation: AudioTrackStorageImpl, VoiceStorageImpl and
 * CompressedRecordStorage. Each method builds a new instance per call from the arguments it is
 * given. The factories in this package call these methods.
 */
package com.belberio.apps.karaokey.managers.storage;

import android.app.Application;

import com.belberio.apps.karaokey.managers.audio.AudioQualityStore;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.managers.proposal.ProposalManager;
import com.belberio.apps.karaokey.v2.network.NetworkStatus;
import com.google.android.gms.analytics.Tracker;

public class StorageModule {

    AudioTrackStorage createAudioTrackStorage(Application application,
                                              KaraokeCatalog karaokeRepository,
                                              ProposalManager proposalRepository,
                                              Tracker tracker,
                                              AudioQualityStore qualityManager,
                                              NetworkStatus networkProvider) {
        // The Application is passed in as the Context, and AudioTrackStorageImpl keeps only its
        // application context.
        return new AudioTrackStorageImpl(application,
                karaokeRepository,
                proposalRepository,
                tracker,
                qualityManager,
                networkProvider);
    }

    VoiceStorage createVoiceStorage(Application application) {
        return new VoiceStorageImpl(application);
    }

    RecordStorage createRecordStorage(Application application) {
        return new CompressedRecordStorage(application);
    }
}
