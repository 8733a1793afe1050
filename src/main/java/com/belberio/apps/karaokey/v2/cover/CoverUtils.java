/*
 * Static helpers that build the right Cover subtype for a karaoke or a proposal, and derive the
 * text shown under a cover. createProposalCover chooses between a group cover and a single
 * proposal cover. getSubtitle picks its text by the cover's runtime type and hands group covers to
 * getGroupSubtitle, which builds its text from string and plural resources of the given context.
 */
package com.belberio.apps.karaokey.v2.cover;

import android.content.Context;
import android.content.res.Resources;

import com.belberio.apps.karaokey.models.Group;
import com.belberio.apps.karaokey.models.Karaoke;
import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.yousing.R;

public final class CoverUtils {

    /**
     * Creates a {@link Cover} for the given {@link Karaoke}
     *
     * @param karaoke Karaoke to represents
     * @return new {@link Cover}
     */
    public static Cover createKaraokeCover(Karaoke karaoke) {
        Preconditions.checkNotNull(karaoke);
        return new KaraokeCover(karaoke);
    }

    /**
     * Creates a {@link Cover} for the given {@link Proposal}
     *
     * @param proposal Proposal to represents
     * @return new {@link Cover}
     */
    public static Cover createProposalCover(Proposal proposal) {
        Preconditions.checkNotNull(proposal);
        // A proposal with group size 0 that also carries a group becomes a GroupCover; every other
        // proposal becomes a ProposalCover, including one with size 0 and no group.
        if (proposal.getGroupSize() == 0 && proposal.getGroup() != null) {
            // If the proposal has a group size of 0 and an associated group, create a group cover
            return GroupCover.create(proposal.getGroup(), proposal);
        } else {
            return ProposalCover.create(proposal);
        }
    }

    public static String getSubtitle(Context context, Cover cover) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(cover);
        String subtitle;
        // Karaoke covers show the artist and proposal covers the owner's username; any other Cover
        // subtype throws IllegalArgumentException rather than getting a default.
        if (cover instanceof KaraokeCover) {
            KaraokeCover karaokeCover = (KaraokeCover) cover;
            subtitle = karaokeCover.getKaraoke().getArtist();
        } else if (cover instanceof ProposalCover) {
            ProposalCover proposalCover = (ProposalCover) cover;
            subtitle = proposalCover.getProposal().getOwner().getUsername();
        } else if (cover instanceof GroupCover) {
            GroupCover groupCover = (GroupCover) cover;
            subtitle = getGroupSubtitle(context, groupCover);
        } else {
            throw new IllegalArgumentException("Unsupported cover. Found " + cover);
        }
        return subtitle;
    }

    private static String getGroupSubtitle(Context context, GroupCover cover) {
        Group group = cover.getGroup();
        int nbEntries = group.getNbEntries();
        BasicUser duoGuest = group.getDuoGuest();
        Resources res = context.getResources();
        String guestLabel;
        // A duo guest takes precedence over the entry count: with a guest, the owner's name and
        // the guest's name are joined through the cover_subtitle_s_amp_s format.
        if (duoGuest != null) {
            // Duo
            guestLabel = res.getString(R.string.cover_subtitle_s_amp_s,
                    cover.getProposal().getOwner().getUsername(), duoGuest.getUsername());
        } else {
            // Group
            if (nbEntries == 0) {
                // A group with no entries yet shows only the owner's name.
                guestLabel = cover.getProposal().getOwner().getUsername();
            } else {
                // For 3 entries the x_partners plural is resolved with 3, and that label is then
                // joined with the owner's name through the same two-name format.
                guestLabel = res.getQuantityString(R.plurals.x_partners, nbEntries, nbEntries);
                guestLabel = res.getString(R.string.cover_subtitle_s_amp_s,
                        cover.getProposal().getOwner().getUsername(), guestLabel);
            }
        }

        return guestLabel;
    }

}
