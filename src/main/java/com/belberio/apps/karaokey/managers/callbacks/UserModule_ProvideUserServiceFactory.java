/*
 * Dagger factory for UserApiService. get() takes the Application from its provider and calls
 * UserModule.provideUserService, so each call yields a newly created service. A null result is
 * turned into a NullPointerException.
 */
package com.belberio.apps.karaokey.managers.callbacks;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.belberio.apps.karaokey.network.UserApiService;

public final class UserModule_ProvideUserServiceFactory implements Factory<UserApiService> {
  private final UserModule module;
  private final Provider<Application> applicationProvider;

  public UserModule_ProvideUserServiceFactory(UserModule module, Provider<Application> applicationProvider) {  
    // These null checks run only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UserApiService get() {  
    UserApiService result = module.provideUserService(applicationProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<UserApiService> create(UserModule module, Provider<Application> applicationProvider) {  
    return new UserModule_ProvideUserServiceFactory(module, applicationProvider);
  }
}
