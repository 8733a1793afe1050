package com.belberio.apps.karaokey.util;

import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.yousing.R;

/**
 * Utility class to return the color to apply from the current proposal
 */
public final class ProposalColorMapper {

    /**
     * Returns, from a {@link Proposal} its color, attached to its groupSize.
     *
     * @param proposal a valid {@link Proposal} with a valid groupSize
     * @return a {@code colorId} attached to the current proposal
     */
    public static int getGroupColor(Proposal proposal) {
        Preconditions.checkNotNull(proposal);

        // Returns a color resource id, not a resolved color value.
        int color;
        if (proposal.getGroupSize() == 2) {
            color = R.color.blue;
        } else if (proposal.getGroupSize() == 1) {
            color = R.color.green;
        } else {
            // Every group size other than 1 or 2, including 0 and negative values, maps to orange.
            color = R.color.orange;
        }
        return color;
    }

}
