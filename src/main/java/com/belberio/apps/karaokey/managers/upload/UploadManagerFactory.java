package com.belberio.apps.karaokey.managers.upload;

import android.app.Application;

import com.belberio.apps.karaokey.network.UploadApiService;

/**
 * Builds a new UploadManager on each get, from the module and both providers.
 */
public final class UploadManagerFactory implements b.a.a_2 {
  private final UploadModule module;
  private final d.a.a_2<UploadApiService> apiProvider;
  private final d.a.a_2<Application> applicationProvider;

  public UploadManagerFactory(UploadModule module, d.a.a_2<UploadApiService> apiProvider, d.a.a_2<Application> applicationProvider) {  
    // These asserts run only when assertions are enabled, so a null may get through otherwise.
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  public UploadManager get() {  
    // Both dependencies are taken from their providers on every call before the module builds the
    // manager.
    UploadManager manager = module.provideUploadManager(apiProvider.b(), applicationProvider.b());
    if (manager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return manager;
  }

  public static b.a.a_2<UploadManager> create(UploadModule module, d.a.a_2<UploadApiService> apiProvider, d.a.a_2<Application> applicationProvider) {
    return new UploadManagerFactory(module, apiProvider, applicationProvider);
  }
}
