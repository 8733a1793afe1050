/*
 * Maps a Proposal's group size and status to small integer codes, and throws IllegalStateException
 * for any value outside the handled set.
 */
package com.belberio.apps.karaokey.util;

import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.v2.util.Preconditions;

public class ProposalStates {

    public static int getGroupSizeCode(Proposal kara) {
        Preconditions.checkNotNull(kara);
        int groupSizeCode;
        int groupSize = kara.getGroupSize();
        // Group size 1 gives 0, 2 gives 1 and 0 gives 2; any other size, such as 3, throws.
        switch (groupSize) {
            case 1:
                groupSizeCode = 0;
                break;
            case 2:
                groupSizeCode = 1;
                break;
            case 0:
                groupSizeCode = 2;
                break;
            default:
                throw new IllegalStateException("The groupSize is corrupted --> value : " + groupSize);
        }
        return groupSizeCode;
    }

    /**
     * Unlike getGroupSizeCode there is no precondition check here. "open" and "closed" share code
     * 5, and a null or unlisted status throws.
     */
    public static int getStatusCode(Proposal kara) {
        int statusCode;
        String status = kara.getStatus();

        if ("waiting_for_upload".equals(status)) {
            statusCode = 3;
        } else if ("waiting_for_processing".equals(status)) {
            statusCode = 4;
        } else if ("open".equals(status) || "closed".equals(status)) {
            statusCode = 5;
        } else {
            throw new IllegalStateException("Unknown proposal type");
        }

        return statusCode;
    }
}
