/*
 * Dagger factory that supplies RecordApiService by calling RecordModule.createRecordApiService
 * with the Application from its provider on every get(), caching nothing. A null result becomes a
 * NullPointerException, and the constructor asserts check arguments only when assertions are
 * enabled. create is a static shortcut to the constructor.
 */
package com.belberio.apps.karaokey.managers.record;

import android.app.Application;

import com.belberio.apps.karaokey.network.RecordApiService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RecordModule_ProvideRecordApiServiceFactory
        implements Factory<RecordApiService> {
  private final RecordModule module;
  private final Provider<Application> applicationProvider;

  public RecordModule_ProvideRecordApiServiceFactory(
      RecordModule module, Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RecordApiService get() {
    RecordApiService provided = module.createRecordApiService(applicationProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RecordApiService> create(
      RecordModule module, Provider<Application> applicationProvider) {
    return new RecordModule_ProvideRecordApiServiceFactory(module, applicationProvider);
  }
}
