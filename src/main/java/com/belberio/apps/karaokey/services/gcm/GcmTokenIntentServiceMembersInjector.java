/*
 * Wires a GcmTokenIntentService. Each injectMembers call first rejects a null instance and then
 * delegates to the ConfiguredIntentService injector. After that it asks the provider for a
 * UserManager, so whether instances are shared depends on the provider's scope. The static create
 * factory only calls the constructor.
 */
package com.belberio.apps.karaokey.services.gcm;

import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.services.ConfiguredIntentService;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects GcmTokenIntentService. userManagerProvider supplies the userManager field, after the
 * superclass members are filled.
 */
public final class GcmTokenIntentServiceMembersInjector implements MembersInjector<GcmTokenIntentService> {
  private final MembersInjector<ConfiguredIntentService> superMembersInjector;
  private final Provider<UserManager> userManagerProvider;

  public GcmTokenIntentServiceMembersInjector(MembersInjector<ConfiguredIntentService> superMembersInjector, Provider<UserManager> userManagerProvider) {  
    // These checks run only with assertions enabled. Otherwise a null provider fails later, when
    // injectMembers dereferences it.
    assert superMembersInjector != null;
    this.superMembersInjector = superMembersInjector;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public void injectMembers(GcmTokenIntentService instance) {  
    // A null instance throws before either injector or provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superMembersInjector.injectMembers(instance);
    // A fresh provider call is made for every injected service instance.
    instance.userManager = userManagerProvider.get();
  }

  public static MembersInjector<GcmTokenIntentService> create(MembersInjector<ConfiguredIntentService> superMembersInjector, Provider<UserManager> userManagerProvider) {  
      return new GcmTokenIntentServiceMembersInjector(superMembersInjector, userManagerProvider);
  }
}
