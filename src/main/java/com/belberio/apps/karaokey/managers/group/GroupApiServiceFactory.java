/*
 * Dagger factory for the group REST service. get() hands the Application from its provider to
 * GroupModule.provideGroupApiService on every call, with no caching, and rejects a null result
 * with NullPointerException. The constructor asserts fire only when assertions are enabled.
 */
package com.belberio.apps.karaokey.managers.group;

import android.app.Application;

import com.belberio.apps.karaokey.network.GroupApiService;

public final class GroupApiServiceFactory implements dagger.internal.Factory<GroupApiService> {
  private final GroupModule module;

  private final javax.inject.Provider<Application> applicationProvider;

  public GroupApiServiceFactory(
      GroupModule module, javax.inject.Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public GroupApiService get() {
    GroupApiService service = module.provideGroupApiService(applicationProvider.get());
    if (service == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return service;
  }

  /**
   * Static construction helper, equivalent to calling the constructor.
   */
  public static dagger.internal.Factory<GroupApiService> create(
      GroupModule module, javax.inject.Provider<Application> applicationProvider) {
    return new GroupApiServiceFactory(module, applicationProvider);
  }
}
