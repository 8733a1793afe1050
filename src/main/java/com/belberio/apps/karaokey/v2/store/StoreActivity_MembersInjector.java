/*
 * Dagger members injector that fills StoreActivity's injected fields. The constructor keeps each
 * provider, and each injectMembers call queries every provider once. The BaseStoreActivity
 * injector runs first on the same instance, so inherited fields are set before the subclass's own.
 * create is the static factory for this injector.
 */
package com.belberio.apps.karaokey.v2.store;

import com.belberio.android.sdk.tagmanager.DjitTagManager;
import com.belberio.apps.karaokey.managers.adcolony.AdColonyManager;
import com.belberio.apps.karaokey.managers.advertising.AdvertisingIdProvider;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class StoreActivity_MembersInjector implements MembersInjector<StoreActivity> {
  private final MembersInjector<BaseStoreActivity> baseInjector;
  private final Provider<KaraokeCatalog> trackerProvider;
  private final Provider<DjitTagManager> billingProvider;
  private final Provider<AdvertisingIdProvider> purchaseProvider;
  private final Provider<AdColonyManager> creditsProvider;

  public StoreActivity_MembersInjector(MembersInjector<BaseStoreActivity> baseInjector,
      Provider<KaraokeCatalog> trackerProvider, Provider<DjitTagManager> billingProvider,
      Provider<AdvertisingIdProvider> purchaseProvider, Provider<AdColonyManager> creditsProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider fails later,
    // when injectMembers calls it.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert billingProvider != null;
    this.billingProvider = billingProvider;
    assert purchaseProvider != null;
    this.purchaseProvider = purchaseProvider;
    assert creditsProvider != null;
    this.creditsProvider = creditsProvider;
  }

  @Override
  public void injectMembers(StoreActivity instance) {
    // A null activity is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    // Each provider fills a field by type, not by name: trackerProvider gives the KaraokeCatalog
    // for karaokeManager, billingProvider the DjitTagManager for userProvider, purchaseProvider
    // the AdvertisingIdProvider for adsManager, and creditsProvider the AdColonyManager for
    // adManager.
    instance.karaokeManager = trackerProvider.get();
    instance.userProvider = billingProvider.get();
    instance.adsManager = purchaseProvider.get();
    instance.adManager = creditsProvider.get();
  }

  public static MembersInjector<StoreActivity> create(MembersInjector<BaseStoreActivity> baseInjector,
      Provider<KaraokeCatalog> trackerProvider, Provider<DjitTagManager> billingProvider,
      Provider<AdvertisingIdProvider> purchaseProvider, Provider<AdColonyManager> creditsProvider) {  return new StoreActivity_MembersInjector(baseInjector, trackerProvider, billingProvider, purchaseProvider, creditsProvider);
  }
}
