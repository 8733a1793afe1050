/*
 * Dagger factory that supplies the tag manager. Each get() call takes the Application from its
 * provider and calls TagManagerModule.buildContainerHolder again, with no caching here. A null
 * result becomes a NullPointerException, and the constructor asserts only run when Java assertions
 * are enabled.
 */
package com.belberio.apps.karaokey.managers.config;

import android.app.Application;

import com.belberio.android.sdk.tagmanager.DjitTagManager;

public final class ContainerHolderFactory implements dagger.internal.Factory<DjitTagManager> {
  private final TagManagerModule module;

  private final javax.inject.Provider<Application> applicationProvider;

  public ContainerHolderFactory(
      TagManagerModule module, javax.inject.Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public DjitTagManager get() {
    DjitTagManager tagManager = module.buildContainerHolder(applicationProvider.get());
    if (tagManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return tagManager;
  }

  /**
   * Static construction helper, equivalent to calling the constructor.
   */
  public static dagger.internal.Factory<DjitTagManager> create(
      TagManagerModule module, javax.inject.Provider<Application> applicationProvider) {
    return new ContainerHolderFactory(module, applicationProvider);
  }
}
