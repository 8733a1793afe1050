/*
 * Members injector for SearchUserPanel. injectMembers first lets the FrameLayout injector handle
 * inherited members, then assigns followManager from the UserManager provider, asking the provider
 * again on every call. Instances are made through the static create factory, which takes both
 * dependencies.
 */
package com.belberio.apps.karaokey.v2.search;

import android.widget.FrameLayout;

import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SearchUserPanelMembersInjector
  implements MembersInjector<SearchUserPanel> {
  private final MembersInjector<FrameLayout> frameLayoutInjector;
  private final Provider<UserManager> userManagerProvider;

  public SearchUserPanelMembersInjector(MembersInjector<FrameLayout> frameLayoutInjector, Provider<UserManager> userManagerProvider) {  
    // These asserts run only when the JVM has assertions enabled. Otherwise null arguments are
    // stored without a check.
    assert frameLayoutInjector != null;
    this.frameLayoutInjector = frameLayoutInjector;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public void injectMembers(SearchUserPanel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    frameLayoutInjector.injectMembers(instance);
    instance.followManager = userManagerProvider.get();
  }

  public static MembersInjector<SearchUserPanel> create(MembersInjector<FrameLayout> frameLayoutInjector, Provider<UserManager> userManagerProvider) {  
    return new SearchUserPanelMembersInjector(frameLayoutInjector, userManagerProvider);
  }
}
