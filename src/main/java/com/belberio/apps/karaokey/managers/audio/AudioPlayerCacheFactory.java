/*
 * Supplies an AudioPlayerCache by passing the Application from the provider to
 * AudioManagersModule.provideAudioPlayerCache. Nothing is cached here, so each get() call returns
 * a new AudioPlayerCacheImpl.
 */
package com.belberio.apps.karaokey.managers.audio;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AudioPlayerCacheFactory implements Factory<AudioPlayerCache> {
    private final AudioManagersModule module;
    private final Provider<Application> applicationProvider;

    public AudioPlayerCacheFactory(AudioManagersModule module, Provider<Application> applicationProvider) {
        // These assert statements run only when the JVM has assertions enabled; otherwise null
        // arguments are stored without any check.
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public AudioPlayerCache get() {
        AudioPlayerCache result = module.provideAudioPlayerCache(applicationProvider.get());
        // A null from the module becomes an immediate NullPointerException instead of reaching the
        // caller.
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static Factory<AudioPlayerCache> create(AudioManagersModule module, Provider<Application> applicationProvider) {
        return new AudioPlayerCacheFactory(module, applicationProvider);
    }
}
