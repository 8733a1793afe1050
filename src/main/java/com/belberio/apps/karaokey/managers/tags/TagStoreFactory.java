package com.belberio.apps.karaokey.managers.tags;

public final class TagStoreFactory implements b.a.a_2 {
  private final TagStoreModule module;

  public TagStoreFactory(TagStoreModule module) {  
    // This assert is checked only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public Object b() {
    return get();
  }

  /**
   * Asks the module for a new store on every call and refuses a null result.
   */
  public TagStore get() {  
    TagStore tagStore = module.createTagStore();
    if (tagStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return tagStore;
  }

  public static b.a.a_2<TagStore> create(TagStoreModule module) {
    return new TagStoreFactory(module);
  }
}
