/*
 * Builds a NetworkStatus for dependency injection. get() takes the Application from its provider
 * and passes it to NetworkModule's provide method, which makes a new NetworkStatus on each call,
 * so each get() returns a separate instance.
 */
package com.belberio.apps.karaokey.v2.network;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NetworkModule_ProvideNetworkChangeReceiverFactory implements Factory<NetworkStatus> {
  private final NetworkModule module;
  private final Provider<Application> applicationProvider;

  public NetworkModule_ProvideNetworkChangeReceiverFactory(NetworkModule module,
      Provider<Application> applicationProvider) {
    // These checks run only when the JVM has assertions enabled.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NetworkStatus get() {
    NetworkStatus provided = module.provideNetworkChangeReceiver(applicationProvider.get());
    // A null from the provide method becomes an immediate NullPointerException here instead of
    // reaching the injected field.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<NetworkStatus> create(NetworkModule module,
      Provider<Application> applicationProvider) {
    return new NetworkModule_ProvideNetworkChangeReceiverFactory(module, applicationProvider);
  }
}
