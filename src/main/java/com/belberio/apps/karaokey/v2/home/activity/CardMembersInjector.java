/*
 * Injects the dependencies of a UserActivityCard. The CardView injector handles the inherited
 * members first, then a CommentManager and a HeadsetMonitor are taken from their providers and
 * stored on the card. The providers are kept rather than their values, so each injectMembers call
 * fetches again through get().
 */
package com.belberio.apps.karaokey.v2.home.activity;

import android.support.v7.widget.CardView;

import com.belberio.apps.karaokey.managers.audio.HeadsetMonitor;
import com.belberio.apps.karaokey.managers.comment.CommentManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for UserActivityCard. It runs the CardView injector first, then sets the
 * card's preferences field from commentManagerProvider and its lockManager field from headsetMonitorProvider.
 */
public final class CardMembersInjector implements MembersInjector<UserActivityCard> {

    private final MembersInjector<CardView> viewInjector;
    private final Provider<CommentManager> commentManagerProvider;
    private final Provider<HeadsetMonitor> headsetMonitorProvider;

    public CardMembersInjector(
            MembersInjector<CardView> viewInjector,
            Provider<CommentManager> commentManagerProvider, 
            Provider<HeadsetMonitor> headsetMonitorProvider) {
        // These asserts only act when Java assertions are enabled; otherwise a null argument is
        // stored as given.
        assert viewInjector != null;
        this.viewInjector = viewInjector;
        assert commentManagerProvider != null;
        this.commentManagerProvider = commentManagerProvider;
        assert headsetMonitorProvider != null;
        this.headsetMonitorProvider = headsetMonitorProvider;
    }

    @Override
    public void injectMembers(UserActivityCard instance) {
        // A null card is rejected before any injector or provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The CardView injection must run first, so the card's own fields are set after its
        // inherited ones.
        viewInjector.injectMembers(instance);
        instance.preferences = commentManagerProvider.get();
        instance.headsetMonitor = headsetMonitorProvider.get();
    }

    /**
     * Static factory taking the same three arguments as the constructor.
     */
    public static MembersInjector<UserActivityCard> create(
            MembersInjector<CardView> viewInjector,
            Provider<CommentManager> commentManagerProvider, 
            Provider<HeadsetMonitor> headsetMonitorProvider) {
        return new CardMembersInjector(viewInjector, commentManagerProvider, headsetMonitorProvider);
    }
}
