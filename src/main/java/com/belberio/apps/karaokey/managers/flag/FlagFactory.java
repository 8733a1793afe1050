/*
 * Dagger provider that asks FlagModule for a Flag on each get and throws NullPointerException if
 * it returns null.
 */
package com.belberio.apps.karaokey.managers.flag;

import dagger.internal.Factory;

public final class FlagFactory implements Factory<Flag> {
  private final FlagModule module;

  public FlagFactory(FlagModule module) {
    // Runs only with assertions enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public Flag get() {
    Flag provided = module.provideFlag();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Flag> create(FlagModule module) {
    return new FlagFactory(module);
  }
}
