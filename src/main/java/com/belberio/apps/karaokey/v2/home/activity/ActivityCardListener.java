/*
 * Callbacks a UserActivityCard fires when its play, join, follow or card area is clicked; join and
 * card clicks also pass the card's main button action.
 */
package com.belberio.apps.karaokey.v2.home.activity;

/**
 * Talks when {@link ProposalActivityItem}-related {@link UserActivityCard} received touch events.
 */
public interface ActivityCardListener {
    void onPlayClicked(ProposalActivityItem proposalItem);

    void onJoinClicked(ProposalActivityItem proposalItem, int mainButtonAction);

    void onFollowClicked(ProposalActivityItem item, boolean currentlyFollowed);

    void onCardClicked(ProposalActivityItem proposalItem, int mainButtonAction);
}
