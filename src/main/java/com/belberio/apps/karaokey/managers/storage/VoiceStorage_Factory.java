package com.belberio.apps.karaokey.managers.storage;

import android.app.Application;

/**
 * Every provide call builds a new VoiceStorageImpl through the module.
 */
public final class VoiceStorage_Factory implements b.a.a_2<VoiceStorage> {
    private final d.a.a_2<Application> applicationProvider;
    private final StorageModule module;

    public VoiceStorage_Factory(StorageModule module, d.a.a_2<Application> applicationProvider) {
        // These asserts run only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public VoiceStorage b() {
        return provide();
    }

    public VoiceStorage provide() {
        VoiceStorage result = module.createVoiceStorage(applicationProvider.b());
        // Rejects a null from the module, although createVoiceStorage as shown always returns a
        // new object.
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static b.a.a_2<VoiceStorage> create(
            StorageModule module, d.a.a_2<Application> applicationProvider) {
        return new VoiceStorage_Factory(module, applicationProvider);
    }
}
