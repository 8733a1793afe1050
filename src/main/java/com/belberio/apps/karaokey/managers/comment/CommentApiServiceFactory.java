/*
 * Supplies a CommentApiService to the injection graph: each get takes the Application from its
 * provider and asks the module to build the service from it, with no caching in this factory. The
 * static create method wraps the same constructor.
 */
package com.belberio.apps.karaokey.managers.comment;

import android.app.Application;

import com.belberio.apps.karaokey.network.CommentApiService;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * A Factory to create CommentAPIService objects
 */
public final class CommentApiServiceFactory implements Factory<CommentApiService> {
  private final CommentManagerModule module;
  private final Provider<Application> applicationProvider;

  public CommentApiServiceFactory(CommentManagerModule module, Provider<Application> applicationProvider) {  
    // Java asserts run only when assertions are enabled; otherwise a null argument surfaces later,
    // when get dereferences it.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override 
  public CommentApiService get() {  
    CommentApiService provided = module.provideCommentApiService(applicationProvider.get());
    // A null from the module becomes a NullPointerException here, so get never hands out null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CommentApiService> create(CommentManagerModule module, Provider<Application> applicationProvider) {  
    return new CommentApiServiceFactory(module, applicationProvider);
  }
}
