/*
 * Dagger members injector for the comment dialog. It first runs the DialogFragment parent
 * injector, then fills commentManager from its provider on every injection.
 */
package com.belberio.apps.karaokey.dialog;

import android.support.v4.app.DialogFragment;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.belberio.apps.karaokey.managers.comment.CommentManager;

public final class AddCommentDialogFragment_MembersInjector implements MembersInjector<AddCommentDialogFragment> {
  private final MembersInjector<DialogFragment> parentInjector;
  private final Provider<CommentManager> commentManagerProvider;

  public AddCommentDialogFragment_MembersInjector(
      MembersInjector<DialogFragment> parentInjector,
      Provider<CommentManager> commentManagerProvider) {  
    // These asserts run only when JVM assertions are enabled; otherwise null arguments pass
    // through unchecked.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert commentManagerProvider != null;
    this.commentManagerProvider = commentManagerProvider;
  }

  @Override
  public void injectMembers(AddCommentDialogFragment instance) {  
    // A null target is rejected explicitly before either injector touches it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // The provider is asked again on each injectMembers call, so whether instances are shared
    // depends on how CommentManager is bound.
    instance.commentManager = this.commentManagerProvider.get();
  }

  /**
   * Static factory used to build the injector from its parent injector and the manager provider.
   */
  public static MembersInjector<AddCommentDialogFragment> create(
      MembersInjector<DialogFragment> parentInjector,
      Provider<CommentManager> commentManagerProvider) {  
      return new AddCommentDialogFragment_MembersInjector(parentInjector, commentManagerProvider);
  }
}
