/*
 * Dagger factory that returns TagStoreModule.createTagStore's result on each get call and throws
 * NullPointerException if that result is null; create is a static shortcut to the constructor.
 */
package com.belberio.apps.karaokey.managers.tags;

public final class TagStoreFactory implements dagger.internal.Factory<TagStore> {
  private final TagStoreModule module;

  public TagStoreFactory(TagStoreModule module) {  
    // The assert checks the module only when Java assertions are enabled.
    assert module != null;
    this.module = module;
  }

  public TagStore get() {  
    TagStore tagStore = module.createTagStore();
    if (tagStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return tagStore;
  }

  public static dagger.internal.Factory<TagStore> create(TagStoreModule module) {
    return new TagStoreFactory(module);
  }
}
