/*
 * Holds the BaseActivity injector and a UserManager provider; injectMembers rejects null, runs the
 * base injector and then reads the provider once per call.
 */
package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.activities.base.BaseActivity;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for GroupMemberActivity. BaseActivity fields are injected first, then
 * groupManager, the activity's UserManager.
 */
public final class GroupMemberActivityMembersInjector implements MembersInjector<GroupMemberActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<UserManager> userManagerProvider;

  public GroupMemberActivityMembersInjector(MembersInjector<BaseActivity> baseInjector,
      Provider<UserManager> userManagerProvider) {
    // Only enforced when assertions are enabled; a null provider otherwise fails later at get().
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public void injectMembers(GroupMemberActivity instance) {
    // Rejects a null activity before any injection starts.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    // get() is called on every injection, so each activity receives whatever the provider's
    // binding yields at that moment.
    instance.groupManager = userManagerProvider.get();
  }

  /**
   * Static factory that forwards both arguments unchanged to the constructor.
   */
  public static MembersInjector<GroupMemberActivity> create(MembersInjector<BaseActivity> baseInjector,
      Provider<UserManager> userManagerProvider) {  
      return new GroupMemberActivityMembersInjector(baseInjector, userManagerProvider);
  }
}
