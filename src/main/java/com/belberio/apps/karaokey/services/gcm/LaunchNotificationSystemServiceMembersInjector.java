/*
 * Members injector for LaunchNotificationSystemService. injectMembers rejects a null instance,
 * runs the ConfiguredIntentService injector, and then sets eventManager from one provider call per
 * instance. The static create factory is equivalent to the constructor.
 */
package com.belberio.apps.karaokey.services.gcm;

import com.belberio.apps.karaokey.services.ConfiguredIntentService;
import com.belberio.apps.karaokey.v2.event.EventManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class LaunchNotificationSystemServiceMembersInjector implements MembersInjector<LaunchNotificationSystemService> {
  private final MembersInjector<ConfiguredIntentService> superMembersInjector;
  private final Provider<EventManager> eventManagerProvider;

  public LaunchNotificationSystemServiceMembersInjector(MembersInjector<ConfiguredIntentService> superMembersInjector, Provider<EventManager> eventManagerProvider) {  
    // These asserts apply only when assertions are enabled. Otherwise a null argument is caught
    // only when injectMembers calls it.
    assert superMembersInjector != null;
    this.superMembersInjector = superMembersInjector;
    assert eventManagerProvider != null;
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public void injectMembers(LaunchNotificationSystemService instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent injector runs first, so superclass members are in place before eventManager is
    // set.
    superMembersInjector.injectMembers(instance);
    instance.eventManager = eventManagerProvider.get();
  }

  public static MembersInjector<LaunchNotificationSystemService> create(MembersInjector<ConfiguredIntentService> superMembersInjector, Provider<EventManager> eventManagerProvider) {  
      return new LaunchNotificationSystemServiceMembersInjector(superMembersInjector, eventManagerProvider);
  }
}
