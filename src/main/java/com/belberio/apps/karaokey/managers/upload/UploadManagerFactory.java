/*
 * Dagger factory for UploadManager: each get call pulls an UploadApiService and an Application
 * from their providers and hands them to UploadModule.provideUploadManager, throwing
 * NullPointerException if the module returns null. The constructor stores the module and both
 * providers, and create is a static shortcut to it.
 */
package com.belberio.apps.karaokey.managers.upload;

import android.app.Application;

import com.belberio.apps.karaokey.network.UploadApiService;

public final class UploadManagerFactory implements dagger.internal.Factory<UploadManager> {
  private final UploadModule module;
  private final javax.inject.Provider<UploadApiService> uploadApiServiceProvider;
  private final javax.inject.Provider<Application> applicationProvider;

  public UploadManagerFactory(UploadModule module, javax.inject.Provider<UploadApiService> uploadApiServiceProvider, javax.inject.Provider<Application> applicationProvider) {  
    // These asserts run only when Java assertions are enabled; otherwise null arguments are stored
    // and fail later in get.
    assert module != null;
    this.module = module;
    assert uploadApiServiceProvider != null;
    this.uploadApiServiceProvider = uploadApiServiceProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public UploadManager get() {  
    // Both providers are queried on every get, before the module is called.
    UploadManager manager = module.provideUploadManager(uploadApiServiceProvider.get(), applicationProvider.get());
    if (manager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return manager;
  }

  public static dagger.internal.Factory<UploadManager> create(UploadModule module, javax.inject.Provider<UploadApiService> uploadApiServiceProvider, javax.inject.Provider<Application> applicationProvider) {
    return new UploadManagerFactory(module, uploadApiServiceProvider, applicationProvider);
  }
}
