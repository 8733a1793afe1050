package com.belberio.apps.karaokey.managers.config;

import android.app.Application;

import com.belberio.android.sdk.tagmanager.DjitTagManager;

/**
 * Provider that builds a new DjitTagManager through the module on each get call. Nothing is kept
 * between calls.
 */
public final class ContainerHolderFactory implements b.a.a_2 {
  private final TagManagerModule module;

  private final d.a.a_2<Application> applicationProvider;

  @Override
  public Object b() {
    return get();
  }

  public ContainerHolderFactory(
      TagManagerModule module, d.a.a_2<Application> applicationProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null argument is stored and
    // fails later, in get.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public DjitTagManager get() {
    DjitTagManager tagManager = module.buildContainerHolder(applicationProvider.b());
    // If the module returns null, get throws instead of handing null to the caller.
    if (tagManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return tagManager;
  }

  public static b.a.a_2<DjitTagManager> create(
      TagManagerModule module, d.a.a_2<Application> applicationProvider) {
    return new ContainerHolderFactory(module, applicationProvider);
  }
}
