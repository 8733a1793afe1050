/*
 * Supplies the Application held by an AppModule to the injection graph, asking the module afresh
 * on every get() and turning a null result into a NullPointerException.
 */
package com.belberio.apps.karaokey.config;

import android.app.Application;

public final class AppModule_ProvideApplicationFactory implements dagger.internal.Factory<Application> {

    private final AppModule module;

    public AppModule_ProvideApplicationFactory(AppModule module) {
        // The assert only runs with assertions enabled, so otherwise a null module fails on the
        // first get().
        assert module != null;
        this.module = module;
    }

    @Override
    public Application get() {
        return provideApplication();
    }

    public static dagger.internal.Factory<Application> create(AppModule module) {
        return new AppModule_ProvideApplicationFactory(module);
    }

    public Application provideApplication() {
        Application result = module.getApplication();
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

}
