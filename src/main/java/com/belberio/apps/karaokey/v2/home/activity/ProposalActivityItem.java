/*
 * Activity list item that wraps a non-null Proposal and reads the card's fields from it: the
 * karaoke's cover, title and artist, the description, the group's duo guest and the proposal
 * owner.
 */
package com.belberio.apps.karaokey.v2.home.activity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.models.user.BasicUser;

import static com.belberio.apps.karaokey.v2.util.Preconditions.checkNotNull;

/**
 * An {@link ActivityItem} about a {@link Proposal}.
 */

class ProposalActivityItem extends ActivityItem {

    @NonNull
    private final Proposal proposal;

    public ProposalActivityItem(@NonNull String type,
                                @Nullable BasicUser user,
                                long time,
                                @NonNull Proposal proposal) {
        super(type, user, time);
        checkNotNull(proposal);
        this.proposal = proposal;
    }

    /**
     * The three karaoke getters return null when the proposal has no karaoke, so a card must
     * accept null text and a null cover URL.
     */
    public String getCoverUrl() {
        return (proposal.getKaraoke() == null) ? null : proposal.getKaraoke().getCover();
    }

    public String getKaraokeTitle() {
        return (proposal.getKaraoke() == null) ? null : proposal.getKaraoke().getTitle();
    }

    public String getKaraokeArtist() {
        return (proposal.getKaraoke() == null) ? null : proposal.getKaraoke().getArtist();
    }

    public Proposal getProposal() {
        return proposal;
    }

    public String getDescription() {
        return proposal.getDescription();
    }

    /**
     * Null when the proposal has no group or the group has no duo guest; UserActivityCard takes a
     * non-null result as the cue to show a companion.
     */
    public BasicUser getDuoGuest() {
        return (proposal.getGroup() == null) ? null : proposal.getGroup().getDuoGuest();
    }

    public BasicUser getOwner() {
        return proposal.getOwner();
    }
}
