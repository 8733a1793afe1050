/*
 * Supplies AppInvites instances for injection: each get() asks the module for a new instance built
 * from the Application the provider hands over, and refuses a null result.
 */
package com.belberio.apps.karaokey.v2.appinvites;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppInvitesModule_ProvideAppInvitesFactory implements Factory<AppInvites> {
  private final AppInvitesModule module;
  private final Provider<Application> applicationProvider;

  public AppInvitesModule_ProvideAppInvitesFactory(AppInvitesModule module,
      Provider<Application> applicationProvider) {
    // These asserts only run when assertions are enabled; otherwise a null module or provider
    // fails later, on the first get().
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppInvites get() {
    // The module builds a new AppInvites on each call, so every get() returns a different instance
    // unless the caller keeps one.
    AppInvites provided = module.provideAppInvites(applicationProvider.get());
    // A null from the module becomes a NullPointerException here rather than reaching the object
    // being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AppInvites> create(AppInvitesModule module,
      Provider<Application> applicationProvider) {
    return new AppInvitesModule_ProvideAppInvitesFactory(module, applicationProvider);
  }
}
