package com.belberio.apps.karaokey.managers.login;

import com.belberio.apps.karaokey.network.SessionApiService;

/**
 * Wraps SessionModule.provideSessionApi and refuses a null result.
 */
public final class SessionApiServiceFactory implements dagger.internal.Factory<SessionApiService> {
  private final SessionModule module;

  public SessionApiServiceFactory(SessionModule module) {
    // Java assert checks run only when assertions are enabled. Otherwise a null module fails
    // later, in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public SessionApiService get() {
    SessionApiService provided = module.provideSessionApi();
    // A null service fails here rather than at its first use.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.Factory<SessionApiService> create(SessionModule module) {
    return new SessionApiServiceFactory(module);
  }
}
