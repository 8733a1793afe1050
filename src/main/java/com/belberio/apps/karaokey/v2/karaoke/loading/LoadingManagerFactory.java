/*
 * Dagger factory that builds a LoadingManager by passing the application from its provider to
 * LoadingModule.provideLoadingManager(). get() holds no cached instance and asks the module again
 * on each call. A null from the module becomes a NullPointerException.
 */
package com.belberio.apps.karaokey.v2.karaoke.loading;

import android.app.Application;

public final class LoadingManagerFactory implements dagger.internal.Factory<LoadingManager> {
  private final LoadingModule module;
  private final javax.inject.Provider<Application> applicationProvider;

  public LoadingManagerFactory(LoadingModule module, javax.inject.Provider<Application> applicationProvider) {  
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public LoadingManager get() {  
    LoadingManager loadingManager = module.provideLoadingManager(applicationProvider.get());
    // Enforces the non-null contract of the provides method at lookup time, so callers never
    // receive null.
    if (loadingManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return loadingManager;
  }

  public static dagger.internal.Factory<LoadingManager> create(LoadingModule module, javax.inject.Provider<Application> applicationProvider) {  
    return new LoadingManagerFactory(module, applicationProvider);
  }
}
