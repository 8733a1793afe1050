/*
 * Dagger provider that returns a new SearchHelper from CatalogModule on each get, and throws
 * NullPointerException if the module returns null.
 */
package com.belberio.apps.karaokey.managers.catalog;

import dagger.internal.Factory;

public final class SearchHelperFactory implements Factory<SearchHelper> {
  private final CatalogModule module;

  public SearchHelperFactory(CatalogModule module) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public SearchHelper get() {
    SearchHelper provided = module.provideSearchHelper();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SearchHelper> create(CatalogModule module) {
    return new SearchHelperFactory(module);
  }
}
