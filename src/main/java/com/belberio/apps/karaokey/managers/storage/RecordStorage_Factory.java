/*
 * Implements dagger.internal.Factory for RecordStorage by passing the provided Application to
 * StorageModule.createRecordStorage on every get. That builds a new CompressedRecordStorage each
 * time.
 */
package com.belberio.apps.karaokey.managers.storage;

import android.app.Application;

public final class RecordStorage_Factory implements dagger.internal.Factory<RecordStorage> {
    private final javax.inject.Provider<Application> applicationProvider;
    private final StorageModule module;

    public RecordStorage_Factory(StorageModule module, javax.inject.Provider<Application> applicationProvider) {
        // These asserts are checked only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public RecordStorage get() {
        return provide();
    }

    public RecordStorage provide() {
        RecordStorage result = module.createRecordStorage(applicationProvider.get());
        // A null result from the module is rejected immediately.
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static dagger.internal.Factory<RecordStorage> create(
            StorageModule module, javax.inject.Provider<Application> applicationProvider) {
        return new RecordStorage_Factory(module, applicationProvider);
    }
}
