/*
 * Creates the audio collaborators. Each method builds a new instance, using the Application where
 * one is needed. The Factory classes in this package call these methods to hand the objects out.
 */
package com.belberio.apps.karaokey.managers.audio;

import android.app.Application;

public class AudioManagersModule {

    AudioPlayerCache provideAudioPlayerCache(Application application) {
        return new AudioPlayerCacheImpl(application);
    }

    AudioRecorderHolder provideRecorderHolder() {
        return new AudioRecorderHolderImpl();
    }

    AudioQualityStore provideAudioQualityStore(Application application) {
        return new SharedPrefsAudioQualityStore(application);
    }

    HeadsetMonitor provideHeadsetMonitor(Application application) {
        return new HeadsetMonitor(application);
    }
}
