/*
 * Supplies an AudioQualityStore by calling AudioManagersModule.provideAudioQualityStore with the
 * Application from the provider. Each get() call builds a new SharedPrefsAudioQualityStore, and
 * every one of them reads the same preferences file.
 */
package com.belberio.apps.karaokey.managers.audio;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AudioQualityStoreFactory implements Factory<AudioQualityStore> {
    private final AudioManagersModule module;
    private final Provider<Application> applicationProvider;

    public AudioQualityStoreFactory(AudioManagersModule module, Provider<Application> applicationProvider) {
        // These asserts act only when assertions are enabled; otherwise null arguments pass
        // unchecked.
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public AudioQualityStore get() {
        AudioQualityStore result = module.provideAudioQualityStore(applicationProvider.get());
        // A null from the module becomes a NullPointerException here.
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static Factory<AudioQualityStore> create(AudioManagersModule module, Provider<Application> applicationProvider) {
        return new AudioQualityStoreFactory(module, applicationProvider);
    }
}
