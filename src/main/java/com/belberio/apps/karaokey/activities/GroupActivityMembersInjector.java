/*
 * Dagger members injector that fills GroupActivity's manager and headset fields. The
 * ConfiguredActivity injector runs first, then each field is set from its own Provider, with one
 * get() per field on every call, so whether instances are shared depends on each provider's
 * binding. The constructor only stores the providers, and create is a static factory that forwards
 * to it.
 */
package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.managers.audio.HeadsetMonitor;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.managers.comment.CommentManager;
import com.belberio.apps.karaokey.managers.group.GroupManager;
import com.belberio.apps.karaokey.managers.proposal.ProposalManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GroupActivityMembersInjector implements MembersInjector<GroupActivity> {
  /**
   * Injects the fields declared on ConfiguredActivity and its superclasses, which GroupActivity
   * inherits.
   */
  private final MembersInjector<ConfiguredActivity> baseInjector;
  private final Provider<CommentManager> commentManagerProvider;
  private final Provider<ProposalManager> proposalManagerProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<GroupManager> groupManagerProvider;
  private final Provider<HeadsetMonitor> headsetMonitorProvider;

  public GroupActivityMembersInjector(MembersInjector<ConfiguredActivity> baseInjector,
      Provider<CommentManager> commentManagerProvider,
      Provider<ProposalManager> proposalManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<GroupManager> groupManagerProvider,
      Provider<HeadsetMonitor> headsetMonitorProvider) {
    // assert only checks when assertions are enabled; otherwise a null provider is stored and
    // surfaces as a NullPointerException when injectMembers calls get().
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert commentManagerProvider != null;
    this.commentManagerProvider = commentManagerProvider;
    assert proposalManagerProvider != null;
    this.proposalManagerProvider = proposalManagerProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert groupManagerProvider != null;
    this.groupManagerProvider = groupManagerProvider;
    assert headsetMonitorProvider != null;
    this.headsetMonitorProvider = headsetMonitorProvider;
  }

  @Override
  public void injectMembers(GroupActivity instance) {
    // Fails fast with an explicit message before the base injector or any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set before this class's own, so inherited members are already present
    // when GroupActivity's fields are assigned.
    baseInjector.injectMembers(instance);
    // Fields are written directly rather than through setters, so they must stay visible to this
    // package in GroupActivity.
    instance.commentManager = commentManagerProvider.get();
    instance.proposalManager = proposalManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.groupManager = groupManagerProvider.get();
    instance.headsetMonitor = headsetMonitorProvider.get();
  }

  /**
   * Takes the same arguments in the same order as the constructor and adds no checks of its own.
   */
  public static MembersInjector<GroupActivity> create(MembersInjector<ConfiguredActivity> baseInjector,
      Provider<CommentManager> commentManagerProvider,
      Provider<ProposalManager> proposalManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<GroupManager> groupManagerProvider,
      Provider<HeadsetMonitor> headsetMonitorProvider) {  
      return new GroupActivityMembersInjector(baseInjector, commentManagerProvider, proposalManagerProvider, userManagerProvider, groupManagerProvider, headsetMonitorProvider);
  }
}
