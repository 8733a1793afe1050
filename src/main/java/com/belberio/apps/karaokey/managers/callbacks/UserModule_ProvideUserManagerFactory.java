package com.belberio.apps.karaokey.managers.callbacks;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.belberio.android.sdk.tagmanager.DjitTagManager;
import com.belberio.apps.karaokey.managers.advertising.AdvertisingIdProvider;
import com.belberio.apps.karaokey.managers.upload.UploadManager;
import com.belberio.apps.karaokey.network.GroupApiService;
import com.belberio.apps.karaokey.network.UserApiService;
import com.belberio.apps.karaokey.v2.store.StoreInventory;

/**
 * The field names differ from the types: sessionProvider, billingProvider, sdkProvider and
 * storeProvider hold the UploadManager, AdvertisingIdProvider, DjitTagManager and StoreInventory
 * providers.
 */
public final class UserModule_ProvideUserManagerFactory implements Factory<UserManager> {
  private final UserModule module;
  private final Provider<UserApiService> userServiceProvider;
  private final Provider<GroupApiService> groupServiceProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<UploadManager> sessionProvider;
  private final Provider<AdvertisingIdProvider> billingProvider;
  private final Provider<DjitTagManager> sdkProvider;
  private final Provider<StoreInventory> storeProvider;

  public UserModule_ProvideUserManagerFactory(
      UserModule module,
      Provider<UserApiService> userServiceProvider,
      Provider<GroupApiService> groupServiceProvider,
      Provider<Application> applicationProvider,
      Provider<UploadManager> sessionProvider,
      Provider<AdvertisingIdProvider> billingProvider,
      Provider<DjitTagManager> sdkProvider,
      Provider<StoreInventory> storeProvider) {  
    // Checked only when assertions are enabled. With them off, a null provider surfaces as a
    // NullPointerException in get().
    assert module != null;
    this.module = module;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
    assert groupServiceProvider != null;
    this.groupServiceProvider = groupServiceProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert billingProvider != null;
    this.billingProvider = billingProvider;
    assert sdkProvider != null;
    this.sdkProvider = sdkProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
  }

  @Override
  public UserManager get() {  
    // Every get() pulls each dependency and builds a new manager. Arguments follow
    // provideUserManager's order; all parameter types differ, so a swap fails to compile.
    UserManager result = module.provideUserManager(userServiceProvider.get(), groupServiceProvider.get(), applicationProvider.get(), sessionProvider.get(), billingProvider.get(), sdkProvider.get(), storeProvider.get());
    // Same null guard as the service factory: a null result fails here, not in a consumer.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  /**
   * Static entry point, equivalent to calling the constructor.
   */
  public static Factory<UserManager> create(
      UserModule module,
      Provider<UserApiService> userServiceProvider,
      Provider<GroupApiService> groupServiceProvider,
      Provider<Application> applicationProvider,
      Provider<UploadManager> sessionProvider,
      Provider<AdvertisingIdProvider> billingProvider,
      Provider<DjitTagManager> sdkProvider,
      Provider<StoreInventory> storeProvider) {  
    return new UserModule_ProvideUserManagerFactory(module, userServiceProvider, groupServiceProvider, applicationProvider, sessionProvider, billingProvider, sdkProvider, storeProvider);
  }
}
