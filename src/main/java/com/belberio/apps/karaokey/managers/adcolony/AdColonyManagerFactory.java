/*
 * Builds a new AdColonyManager on every get(). It passes the current Application and
 * AdvertisingIdProvider, taken from their providers, to the module's createManager. create() is
 * the static way to obtain the factory.
 */
package com.belberio.apps.karaokey.managers.adcolony;

import android.app.Application;

import com.belberio.apps.karaokey.managers.advertising.AdvertisingIdProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AdColonyManagerFactory implements Factory<AdColonyManager> {
  private final AdColonyModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<AdvertisingIdProvider> advertisingIdProvider;

  public AdColonyManagerFactory(
      AdColonyModule module,
      Provider<Application> applicationProvider,
      Provider<AdvertisingIdProvider> advertisingIdProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise null arguments are
    // accepted here and fail later, when get() dereferences them.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert advertisingIdProvider != null;
    this.advertisingIdProvider = advertisingIdProvider;
  }

  @Override
  public AdColonyManager get() {
    AdColonyManager result = module.createManager(applicationProvider.get(), advertisingIdProvider.get());
    // A null from the module becomes an immediate NullPointerException instead of being handed to
    // callers.
    if (result == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<AdColonyManager> create(
      AdColonyModule module,
      Provider<Application> applicationProvider,
      Provider<AdvertisingIdProvider> advertisingIdProvider) {
    return new AdColonyManagerFactory(module, applicationProvider, advertisingIdProvider);
  }
}
