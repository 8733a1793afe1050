/*
 * Dagger factory for UploadApiService: each get call passes the Application from its provider to
 * UploadModule.provideUploadApi and throws NullPointerException if the module returns null. The
 * static create method builds the factory from the module and provider.
 */
package com.belberio.apps.karaokey.managers.upload;

import android.app.Application;

import com.belberio.apps.karaokey.network.UploadApiService;

public final class UploadApiServiceFactory implements dagger.internal.Factory<UploadApiService> {
  private final UploadModule module;
  private final javax.inject.Provider<Application> applicationProvider;

  public UploadApiServiceFactory(UploadModule module, javax.inject.Provider<Application> applicationProvider) {  
    // These asserts run only when Java assertions are enabled; otherwise null arguments are stored
    // and fail later in get.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public UploadApiService get() {  
    UploadApiService service = module.provideUploadApi(applicationProvider.get());
    if (service == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return service;
  }

  public static dagger.internal.Factory<UploadApiService> create(UploadModule module, javax.inject.Provider<Application> applicationProvider) {
    return new UploadApiServiceFactory(module, applicationProvider);
  }
}
