/*
 * Members injector for MyGcmListenerService. injectMembers rejects a null instance, runs the
 * GcmListenerService injector, and then sets eventManager from one provider call per instance. The
 * static create factory only calls the constructor.
 */
package com.belberio.apps.karaokey.services.gcm;

import com.belberio.apps.karaokey.v2.event.EventManager;
import com.google.android.gms.gcm.GcmListenerService;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MyGcmListenerServiceMembersInjector implements MembersInjector<MyGcmListenerService> {
  private final MembersInjector<GcmListenerService> superMembersInjector;
  private final Provider<EventManager> eventManagerProvider;

  public MyGcmListenerServiceMembersInjector(MembersInjector<GcmListenerService> superMembersInjector, Provider<EventManager> eventManagerProvider) {  
    // These asserts apply only with assertions enabled. Otherwise a null argument fails later,
    // inside injectMembers.
    assert superMembersInjector != null;
    this.superMembersInjector = superMembersInjector;
    assert eventManagerProvider != null;
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public void injectMembers(MyGcmListenerService instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before eventManager is assigned.
    superMembersInjector.injectMembers(instance);
    instance.eventManager = eventManagerProvider.get();
  }

  public static MembersInjector<MyGcmListenerService> create(MembersInjector<GcmListenerService> superMembersInjector, Provider<EventManager> eventManagerProvider) {  
      return new MyGcmListenerServiceMembersInjector(superMembersInjector, eventManagerProvider);
  }
}
