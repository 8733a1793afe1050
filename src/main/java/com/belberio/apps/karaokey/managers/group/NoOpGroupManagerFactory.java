/*
 * Dagger factory with no dependencies. Each get() asks GroupModule for a NoOpGroupManager and
 * converts a null result into a NullPointerException.
 */
package com.belberio.apps.karaokey.managers.group;

public final class NoOpGroupManagerFactory implements dagger.internal.Factory<NoOpGroupManager> {
  private final GroupModule module;

  public NoOpGroupManagerFactory(GroupModule module) {
    assert module != null;
    this.module = module;
  }

  public NoOpGroupManager get() {
    NoOpGroupManager manager = module.provideNoOpGroupManager();
    if (manager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return manager;
  }

  /**
   * Static construction helper, equivalent to calling the constructor.
   */
  public static dagger.internal.Factory<NoOpGroupManager> create(GroupModule module) {
    return new NoOpGroupManagerFactory(module);
  }
}
