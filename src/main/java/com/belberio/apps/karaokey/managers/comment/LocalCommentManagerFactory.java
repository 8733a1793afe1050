/*
 * Supplies LocalCommentManager instances to the injection graph; each get asks the module, which
 * constructs a new one, and no other dependency is needed.
 */
package com.belberio.apps.karaokey.managers.comment;

import dagger.internal.Factory;

/**
 * A Factory to create LocalCommentManager objects
 */
public final class LocalCommentManagerFactory implements Factory<LocalCommentManager> {
  private final CommentManagerModule module;

  public LocalCommentManagerFactory(CommentManagerModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override 
  public LocalCommentManager get() {  
    LocalCommentManager provided = module.provideLocalCommentManager();
    // A null result becomes a NullPointerException, so get never returns null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LocalCommentManager> create(CommentManagerModule module) {  
    return new LocalCommentManagerFactory(module);
  }
}
