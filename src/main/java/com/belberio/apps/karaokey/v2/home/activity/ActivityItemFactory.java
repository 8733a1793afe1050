/*
 * Maps a network Activity2 into the list items the activity screens show. Its ISO creation time
 * becomes a long through RelativeTime, its owner and user go through UserMapper, and its proposal
 * goes through ProposalMapper with the matching Karaoke. UserActivityRepository.toActivityItem
 * decides which of the two factory methods runs.
 */
package com.belberio.apps.karaokey.v2.home.activity;

import android.support.annotation.NonNull;

import com.belberio.apps.karaokey.mappers.ProposalMapper;
import com.belberio.apps.karaokey.mappers.UserMapper;
import com.belberio.apps.karaokey.models.Karaoke;
import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.network.model.Activity2;
import com.belberio.apps.karaokey.network.model.Proposal2;
import com.belberio.apps.karaokey.util.RelativeTime;

import static com.belberio.apps.karaokey.v2.util.Preconditions.checkNotNull;

/**
 * Create new {@link ActivityItem} from {@link Activity2} and
 * {@link Karaoke}.
 */
final class ActivityItemFactory {

    /**
     * Owner stays null when the activity has none. The mapped proposal goes to
     * ProposalActivityItem, whose constructor runs checkNotNull on it, so this is only used for
     * activities whose getProposal() is non-null, as toActivityItem does.
     */
    @SuppressWarnings("WeakerAccess")
    @NonNull
    public static ProposalActivityItem createProposalItem(@NonNull Activity2 activity,
                                                          @NonNull Karaoke karaoke) {
        checkNotNull(activity);

        long time = RelativeTime.parseIsoTime(activity.getCreatedAt());

        com.belberio.apps.karaokey.models.user.BasicUser owner = null;
        com.belberio.apps.karaokey.network.model.User ownerRaw = activity.getOwner();
        if (ownerRaw != null) {
            owner = UserMapper.toBasicUser(ownerRaw);
        }

        Proposal proposal = null;
        Proposal2 proposalRaw = activity.getProposal();
        if (proposalRaw != null) {
            proposal = ProposalMapper.toProposal(proposalRaw, karaoke);
        }

        return new ProposalActivityItem(activity.getType(), owner, time, proposal);
    }

    /**
     * Owner and user are each mapped only when present and stay null otherwise; toActivityItem
     * calls this only when getUser() is non-null.
     */
    @SuppressWarnings("WeakerAccess")
    @NonNull
    public static UserCardItem createUserItem(@NonNull Activity2 activity) {
        checkNotNull(activity);

        long time = RelativeTime.parseIsoTime(activity.getCreatedAt());

        BasicUser owner = null;
        com.belberio.apps.karaokey.network.model.User ownerRaw = activity.getOwner();
        if (ownerRaw != null) {
            owner = UserMapper.toBasicUser(ownerRaw);
        }

        BasicUser user = null;
        com.belberio.apps.karaokey.network.model.User userRaw = activity.getUser();
        if (userRaw != null) {
            user = UserMapper.toBasicUser(userRaw);
        }

        return new UserCardItem(activity.getType(), owner, time, user);
    }

}
