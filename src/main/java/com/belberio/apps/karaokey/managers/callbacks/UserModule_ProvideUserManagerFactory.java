/*
 * Dagger factory that produces the UserManager by taking one instance from each of the seven
 * dependency providers and passing them to UserModule.provideUserManager. The constructor only
 * stores the module and the providers, and nothing is resolved until get() is called. Each get()
 * calls every provider's get() again and asks the module for a new manager. create() is a static
 * equivalent of the constructor.
 */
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

public final class UserModule_ProvideUserManagerFactory implements Factory<UserManager> {
  private final UserModule module;
  private final Provider<UserApiService> userApiServiceProvider;
  private final Provider<GroupApiService> groupApiServiceProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<UploadManager> uploadManagerProvider;
  private final Provider<AdvertisingIdProvider> advertisingIdProvider;
  private final Provider<DjitTagManager> djitTagManagerProvider;
  private final Provider<StoreInventory> storeInventoryProvider;

  public UserModule_ProvideUserManagerFactory(
      UserModule module,
      Provider<UserApiService> userApiServiceProvider,
      Provider<GroupApiService> groupApiServiceProvider,
      Provider<Application> applicationProvider,
      Provider<UploadManager> uploadManagerProvider,
      Provider<AdvertisingIdProvider> advertisingIdProvider,
      Provider<DjitTagManager> djitTagManagerProvider,
      Provider<StoreInventory> storeInventoryProvider) {  
    // These asserts reject null arguments only when Java assertions are enabled. Otherwise a null
    // is stored, and the failure only shows up when get() dereferences it.
    assert module != null;
    this.module = module;
    assert userApiServiceProvider != null;
    this.userApiServiceProvider = userApiServiceProvider;
    assert groupApiServiceProvider != null;
    this.groupApiServiceProvider = groupApiServiceProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert uploadManagerProvider != null;
    this.uploadManagerProvider = uploadManagerProvider;
    assert advertisingIdProvider != null;
    this.advertisingIdProvider = advertisingIdProvider;
    assert djitTagManagerProvider != null;
    this.djitTagManagerProvider = djitTagManagerProvider;
    assert storeInventoryProvider != null;
    this.storeInventoryProvider = storeInventoryProvider;
  }

  @Override
  public UserManager get() {  
    // The argument order must match the parameters of provideUserManager: user service, group
    // service, application, upload manager, advertising id provider, tag manager and store
    // inventory. Swapping two providers of the same type would compile but wire the manager
    // wrongly.
    UserManager result = module.provideUserManager(userApiServiceProvider.get(), groupApiServiceProvider.get(), applicationProvider.get(), uploadManagerProvider.get(), advertisingIdProvider.get(), djitTagManagerProvider.get(), storeInventoryProvider.get());
    // Enforces the rule that a non-nullable provides method must not return null: a null fails
    // here with NullPointerException rather than later, at the point of use.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  /**
   * Static alternative to the constructor; it returns the same factory typed as
   * Factory<UserManager>.
   */
  public static Factory<UserManager> create(
      UserModule module,
      Provider<UserApiService> userApiServiceProvider,
      Provider<GroupApiService> groupApiServiceProvider,
      Provider<Application> applicationProvider,
      Provider<UploadManager> uploadManagerProvider,
      Provider<AdvertisingIdProvider> advertisingIdProvider,
      Provider<DjitTagManager> djitTagManagerProvider,
      Provider<StoreInventory> storeInventoryProvider) {  
    return new UserModule_ProvideUserManagerFactory(module, userApiServiceProvider, groupApiServiceProvider, applicationProvider, uploadManagerProvider, advertisingIdProvider, djitTagManagerProvider, storeInventoryProvider);
  }
}
