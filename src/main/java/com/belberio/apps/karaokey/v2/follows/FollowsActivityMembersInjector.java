/*
 * Dagger members injector for FollowsActivity: it first injects the fields inherited from
 * ConfiguredActivity, then sets followManager from a UserManager provider.
 */
package com.belberio.apps.karaokey.v2.follows;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FollowsActivityMembersInjector implements MembersInjector<FollowsActivity> {
  private final MembersInjector<ConfiguredActivity> parentInjector;
  private final Provider<UserManager> userManagerProvider;

  public FollowsActivityMembersInjector(
      MembersInjector<ConfiguredActivity> parentInjector,
      Provider<UserManager> userManagerProvider) {
    // These asserts run only when the JVM has assertions enabled.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public void injectMembers(FollowsActivity instance) {
    // A null instance fails fast with NullPointerException before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent fields are injected before this class's own field.
    parentInjector.injectMembers(instance);
    instance.followManager = userManagerProvider.get();
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<FollowsActivity> create(
      MembersInjector<ConfiguredActivity> parentInjector,
      Provider<UserManager> userManagerProvider) {
    return new FollowsActivityMembersInjector(parentInjector, userManagerProvider);
  }
}
