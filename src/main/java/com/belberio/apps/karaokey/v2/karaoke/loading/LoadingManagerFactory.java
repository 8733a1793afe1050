package com.belberio.apps.karaokey.v2.karaoke.loading;

import android.app.Application;

public final class LoadingManagerFactory implements b.a.a_2 {
  private final LoadingModule module;
  private final d.a.a_2<Application> applicationProvider;

  @Override
  public Object b() {
    // Same as get(), typed as Object.
    return get();
  }

  public LoadingManagerFactory(LoadingModule module, d.a.a_2<Application> applicationProvider) {  
    // Checked only with assertions enabled.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public LoadingManager get() {  
    // Each call asks the module again, so with LoadingModule every get() yields a separate
    // manager.
    LoadingManager loadingManager = module.provideLoadingManager(applicationProvider.b());
    if (loadingManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return loadingManager;
  }

  public static b.a.a_2<LoadingManager> create(LoadingModule module, d.a.a_2<Application> applicationProvider) {  
    return new LoadingManagerFactory(module, applicationProvider);
  }
}
