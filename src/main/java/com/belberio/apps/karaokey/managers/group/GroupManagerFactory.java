package com.belberio.apps.karaokey.managers.group;

import com.belberio.apps.karaokey.network.GroupApiService;

/**
 * Provider that builds a new GroupManager on each get call, so every result has separate caches.
 */
public final class GroupManagerFactory implements b.a.a_2 {
  private final GroupModule module;

  private final d.a.a_2<GroupApiService> groupApiServiceProvider;

  @Override
  public Object b() {
    return get();
  }

  public GroupManagerFactory(
      GroupModule module, d.a.a_2<GroupApiService> groupApiServiceProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null argument is stored as
    // is.
    assert module != null;
    this.module = module;
    assert groupApiServiceProvider != null;
    this.groupApiServiceProvider = groupApiServiceProvider;
  }

  public GroupManager get() {
    GroupManager manager = module.provideGroupManager(groupApiServiceProvider.b());
    if (manager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return manager;
  }

  public static b.a.a_2<GroupManager> create(
      GroupModule module, d.a.a_2<GroupApiService> groupApiServiceProvider) {
    return new GroupManagerFactory(module, groupApiServiceProvider);
  }
}
