/*
 * Dagger factory that returns UploadModule.providePlaceholder's result on each get call, throwing
 * NullPointerException when that result is null; create is a static shortcut to the constructor.
 */
package com.belberio.apps.karaokey.managers.upload;

public final class UploadPlaceholderFactory implements dagger.internal.Factory<UploadPlaceholder> {
  private final UploadModule module;

  public UploadPlaceholderFactory(UploadModule module) {  
    // The assert checks the module only when Java assertions are enabled.
    assert module != null;
    this.module = module;
  }

  public UploadPlaceholder get() {  
    UploadPlaceholder placeholder = module.providePlaceholder();
    if (placeholder == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return placeholder;
  }

  public static dagger.internal.Factory<UploadPlaceholder> create(UploadModule module) {
    return new UploadPlaceholderFactory(module);
  }
}
