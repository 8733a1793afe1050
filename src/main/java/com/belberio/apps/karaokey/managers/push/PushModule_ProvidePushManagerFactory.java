/*
 * Dagger factory that supplies PushDispatcher by calling PushModule.buildPushManager with the
 * Application from its provider on each get(). It keeps no instance, so each call assembles a new
 * dispatcher. A null result is rejected with a NullPointerException, and the constructor's asserts
 * act only with assertions enabled. create is a static shortcut to the constructor.
 */
package com.belberio.apps.karaokey.managers.push;

import android.app.Application;

import com.belberio.android.sdk.push.PushDispatcher;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PushModule_ProvidePushManagerFactory implements Factory<PushDispatcher> {
  private final PushModule module;
  private final Provider<Application> applicationProvider;

  public PushModule_ProvidePushManagerFactory(
      PushModule module, Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PushDispatcher get() {
    PushDispatcher provided = module.buildPushManager(applicationProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PushDispatcher> create(
      PushModule module, Provider<Application> applicationProvider) {
    return new PushModule_ProvidePushManagerFactory(module, applicationProvider);
  }
}
