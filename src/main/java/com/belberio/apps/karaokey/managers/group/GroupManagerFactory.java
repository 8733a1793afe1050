/*
 * Dagger factory for GroupManager. get() pulls a GroupApiService from its provider and passes it
 * to GroupModule.provideGroupManager, which builds a GroupManagerImpl, so every call yields a new
 * manager with its own empty caches. A null result becomes a NullPointerException.
 */
package com.belberio.apps.karaokey.managers.group;

import com.belberio.apps.karaokey.network.GroupApiService;

public final class GroupManagerFactory implements dagger.internal.Factory<GroupManager> {
  private final GroupModule module;

  private final javax.inject.Provider<GroupApiService> groupApiServiceProvider;

  public GroupManagerFactory(
      GroupModule module, javax.inject.Provider<GroupApiService> groupApiServiceProvider) {
    assert module != null;
    this.module = module;
    assert groupApiServiceProvider != null;
    this.groupApiServiceProvider = groupApiServiceProvider;
  }

  public GroupManager get() {
    GroupManager manager = module.provideGroupManager(groupApiServiceProvider.get());
    if (manager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return manager;
  }

  /**
   * Static construction helper taking the same arguments as the constructor.
   */
  public static dagger.internal.Factory<GroupManager> create(
      GroupModule module, javax.inject.Provider<GroupApiService> groupApiServiceProvider) {
    return new GroupManagerFactory(module, groupApiServiceProvider);
  }
}
