/*
 * Dagger factory for EventManager: get pulls an Application, an EventApiService and a
 * RecordManager from their providers and passes them to EventModule.provideEventManager, so every
 * get call builds anew; the static create method wraps the four arguments into a factory.
 */
package com.belberio.apps.karaokey.v2.event;

import android.app.Application;

import com.belberio.apps.karaokey.managers.record.RecordManager;
import com.belberio.apps.karaokey.network.EventApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventManagerFactory implements Factory<EventManager> {
  private final EventModule module;
  private final Provider<Application> application;
  private final Provider<EventApiService> eventApiServiceProvider;
  private final Provider<RecordManager> recordManager;

  public EventManagerFactory(
      EventModule module,
      Provider<Application> application,
      Provider<EventApiService> eventApiServiceProvider,
      Provider<RecordManager> recordManager) {  
    // These asserts run only when assertions are enabled; otherwise null arguments are stored and
    // fail later in get.
    assert module != null;
    this.module = module;
    assert application != null;
    this.application = application;
    assert eventApiServiceProvider != null;
    this.eventApiServiceProvider = eventApiServiceProvider;
    assert recordManager != null;
    this.recordManager = recordManager;
  }

  @Override
  public EventManager get() {  
    // Each provider is asked at this point, not in the constructor, so dependencies are resolved
    // only when an EventManager is actually requested.
    EventManager provided = module.provideEventManager(application.get(), eventApiServiceProvider.get(), recordManager.get());
    if (provided == null) {
      // A null from the module method, which is not declared nullable, is reported here as a
      // NullPointerException instead of being injected.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<EventManager> create(
      EventModule module,
      Provider<Application> application,
      Provider<EventApiService> eventApiServiceProvider,
      Provider<RecordManager> recordManager) {  
    return new EventManagerFactory(module, application, eventApiServiceProvider, recordManager);
  }
}
