/*
 * Builds a new AdvertisingIdProvider on each get() from the module and the current Application.
 * Each provider's constructor may start a fetch thread, so each get() can start one.
 */
package com.belberio.apps.karaokey.managers.advertising;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AdvertisingIdProviderFactory implements Factory<AdvertisingIdProvider> {
  private final AdvertisingIdModule module;

  private final Provider<Application> applicationProvider;

  public AdvertisingIdProviderFactory(
      AdvertisingIdModule module, Provider<Application> applicationProvider) {
    // These asserts are checked only when Java assertions are enabled. A null slips through
    // otherwise and fails in get().
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AdvertisingIdProvider get() {
    AdvertisingIdProvider result = module.createProvider(applicationProvider.get());
    // A null from the module is rejected at once with a NullPointerException.
    if (result == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<AdvertisingIdProvider> create(
      AdvertisingIdModule module, Provider<Application> applicationProvider) {
    return new AdvertisingIdProviderFactory(module, applicationProvider);
  }
}
