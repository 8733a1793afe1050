/*
 * Supplies an AudioRecorderHolder from AudioManagersModule without needing the Application. Each
 * get() call yields a new AudioRecorderHolderImpl with its own key and recorder, so two holders
 * never share a recorder.
 */
package com.belberio.apps.karaokey.managers.audio;

import dagger.internal.Factory;

public final class AudioRecorderHolderFactory implements Factory<AudioRecorderHolder> {
    private final AudioManagersModule module;

    public AudioRecorderHolderFactory(AudioManagersModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public AudioRecorderHolder get() {
        AudioRecorderHolder result = module.provideRecorderHolder();
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static Factory<AudioRecorderHolder> create(AudioManagersModule module) {
        return new AudioRecorderHolderFactory(module);
    }
}
