/*
 * Members injector for ClickNotificationService. injectMembers rejects a null instance and runs
 * the ConfiguredIntentService injector first. It then sets eventManager from a fresh provider
 * call, so whether instances are shared depends on the provider. create is a static factory that
 * only calls the constructor.
 */
package com.belberio.apps.karaokey.services.gcm;

import com.belberio.apps.karaokey.services.ConfiguredIntentService;
import com.belberio.apps.karaokey.v2.event.EventManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ClickNotificationServiceMembersInjector implements MembersInjector<ClickNotificationService> {
  private final MembersInjector<ConfiguredIntentService> superMembersInjector;
  private final Provider<EventManager> eventManagerProvider;

  public ClickNotificationServiceMembersInjector(MembersInjector<ConfiguredIntentService> superMembersInjector, Provider<EventManager> eventManagerProvider) {  
    // These asserts take effect only when assertions are enabled. Otherwise a null argument shows
    // up later, as a NullPointerException inside injectMembers.
    assert superMembersInjector != null;
    this.superMembersInjector = superMembersInjector;
    assert eventManagerProvider != null;
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public void injectMembers(ClickNotificationService instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are filled before this class's own field.
    superMembersInjector.injectMembers(instance);
    instance.eventManager = eventManagerProvider.get();
  }

  public static MembersInjector<ClickNotificationService> create(MembersInjector<ConfiguredIntentService> superMembersInjector, Provider<EventManager> eventManagerProvider) {  
      return new ClickNotificationServiceMembersInjector(superMembersInjector, eventManagerProvider);
  }
}
