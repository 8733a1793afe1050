package com.belberio.apps.karaokey.managers.storage;

import android.app.Application;

/**
 * Every provide call builds a new CompressedRecordStorage through the module.
 */
public final class RecordStorage_Factory implements b.a.a_2<RecordStorage> {
    private final d.a.a_2<Application> applicationProvider;
    private final StorageModule module;

    public RecordStorage_Factory(StorageModule module, d.a.a_2<Application> applicationProvider) {
        // These asserts run only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public RecordStorage b() {
        return provide();
    }

    public RecordStorage provide() {
        RecordStorage result = module.createRecordStorage(applicationProvider.b());
        // Rejects a null from the module, although createRecordStorage as shown always returns a
        // new object.
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static b.a.a_2<RecordStorage> create(
            StorageModule module, d.a.a_2<Application> applicationProvider) {
        return new RecordStorage_Factory(module, applicationProvider);
    }
}
