/*
 * Implements dagger.internal.Factory for VoiceStorage by passing the provided Application to
 * StorageModule.createVoiceStorage. Every get therefore builds a new VoiceStorageImpl.
 */
package com.belberio.apps.karaokey.managers.storage;

import android.app.Application;

public final class VoiceStorage_Factory implements dagger.internal.Factory<VoiceStorage> {
    private final javax.inject.Provider<Application> applicationProvider;
    private final StorageModule module;

    public VoiceStorage_Factory(StorageModule module, javax.inject.Provider<Application> applicationProvider) {
        // These asserts are checked only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public VoiceStorage get() {
        return provide();
    }

    public VoiceStorage provide() {
        VoiceStorage result = module.createVoiceStorage(applicationProvider.get());
        // A null result from the module is rejected immediately.
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static dagger.internal.Factory<VoiceStorage> create(
            StorageModule module, javax.inject.Provider<Application> applicationProvider) {
        return new VoiceStorage_Factory(module, applicationProvider);
    }
}
