/*
 * Dagger factory for StoreInventory that delegates to StoreModule.provideInventory with the
 * application from its provider. Each get call builds a new inventory, because provideInventory
 * constructs one every time, and a null result is rejected with a NullPointerException.
 */
package com.belberio.apps.karaokey.v2.store;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StoreInventory_Factory implements Factory<StoreInventory> {
  private final StoreModule module;
  private final Provider<Application> applicationProvider;

  public StoreInventory_Factory(StoreModule module,
      Provider<Application> applicationProvider) {  
    // These asserts check the arguments only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public  StoreInventory get() {  
    StoreInventory provided = module.provideInventory(applicationProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<StoreInventory> create(StoreModule module,
      Provider<Application> applicationProvider) {  
    return new StoreInventory_Factory(module, applicationProvider);
  }
}
