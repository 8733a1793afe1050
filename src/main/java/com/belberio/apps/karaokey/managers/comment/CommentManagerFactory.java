/*
 * Supplies a CommentManager to the injection graph: each get first resolves a CommentApiService
 * from its provider, then passes it to the module, which constructs a new manager around it.
 * Nothing is cached here, so a scoped or shared manager has to come from the provider setup.
 */
package com.belberio.apps.karaokey.managers.comment;

import com.belberio.apps.karaokey.network.CommentApiService;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * A Factory to create CommentManager objects
 */
public final class CommentManagerFactory implements Factory<CommentManager> {
  private final CommentManagerModule module;
  private final Provider<CommentApiService> commentApiServiceProvider;

  public CommentManagerFactory(CommentManagerModule module, Provider<CommentApiService> commentApiServiceProvider) {  
    assert module != null;
    this.module = module;
    assert commentApiServiceProvider != null;
    this.commentApiServiceProvider = commentApiServiceProvider;
  }

  @Override 
  public CommentManager get() {  
    // The service provider is resolved before the module runs, because the manager keeps that
    // service for all of its API calls.
    CommentManager provided = module.provideCommentManager(commentApiServiceProvider.get());
    // A null from the module becomes a NullPointerException here, so get never returns null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CommentManager> create(CommentManagerModule module, Provider<CommentApiService> commentApiServiceProvider) {  
    return new CommentManagerFactory(module, commentApiServiceProvider);
  }
}
