/*
 * Dagger factory that supplies RecordManager by calling RecordModule.createRecordManager with the
 * Application and RecordApiService its providers return at call time. Since nothing is cached,
 * each get() reaches the module again and builds another RecordManagerImpl, with its own locks and
 * listener list. A null result becomes a NullPointerException, and create is a static shortcut to
 * the constructor.
 */
package com.belberio.apps.karaokey.managers.record;

import android.app.Application;

import com.belberio.apps.karaokey.network.RecordApiService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RecordModule_ProvideRecordManagerFactory implements Factory<RecordManager> {
  private final RecordModule module;
  private final Provider<Application> applicationProvider;
  private final Provider<RecordApiService> recordApiServiceProvider;

  public RecordModule_ProvideRecordManagerFactory(
      RecordModule module,
      Provider<Application> applicationProvider,
      Provider<RecordApiService> recordApiServiceProvider) {
    // Checked only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert recordApiServiceProvider != null;
    this.recordApiServiceProvider = recordApiServiceProvider;
  }

  @Override
  public RecordManager get() {
    RecordManager provided =
        module.createRecordManager(applicationProvider.get(), recordApiServiceProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RecordManager> create(
      RecordModule module,
      Provider<Application> applicationProvider,
      Provider<RecordApiService> recordApiServiceProvider) {
    return new RecordModule_ProvideRecordManagerFactory(
        module, applicationProvider, recordApiServiceProvider);
  }
}
