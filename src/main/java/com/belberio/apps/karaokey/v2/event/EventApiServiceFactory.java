/*
 * Supplies EventApiService instances to Dagger by passing the Application from its provider to
 * EventModule.provideEventApiService; each get call runs the module method again, so this factory
 * keeps no instance of its own.
 */
package com.belberio.apps.karaokey.v2.event;

import android.app.Application;

import com.belberio.apps.karaokey.network.EventApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventApiServiceFactory implements Factory<EventApiService> {
  private final EventModule module;
  private final Provider<Application> application;

  public EventApiServiceFactory(EventModule module, Provider<Application> application) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored and fails later in get.
    assert module != null;
    this.module = module;
    assert application != null;
    this.application = application;
  }

  @Override
  public EventApiService get() {  
    EventApiService provided = module.provideEventApiService(application.get());
    if (provided == null) {
      // The module method is not marked nullable, so a null result fails here at once instead of
      // reaching whoever injects the service.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<EventApiService> create(EventModule module, Provider<Application> application) {  
    return new EventApiServiceFactory(module, application);
  }
}
