package com.belberio.apps.karaokey.managers.upload;

import android.app.Application;

import com.belberio.apps.karaokey.network.UploadApiService;

/**
 * Builds an UploadApiService from the module. The application is taken from its provider on each
 * get.
 */
public final class UploadApiServiceFactory implements b.a.a_2 {
  private final UploadModule module;
  private final d.a.a_2<Application> applicationProvider;

  public UploadApiServiceFactory(UploadModule module, d.a.a_2<Application> applicationProvider) {  
    // These asserts run only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  public UploadApiService get() {  
    UploadApiService service = module.provideUploadApi(applicationProvider.b());
    // A null from the module throws here instead of reaching callers.
    if (service == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return service;
  }

  public static b.a.a_2<UploadApiService> create(UploadModule module, d.a.a_2<Application> applicationProvider) {
    return new UploadApiServiceFactory(module, applicationProvider);
  }
}
