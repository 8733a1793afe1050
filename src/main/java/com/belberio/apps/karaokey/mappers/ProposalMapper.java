/*
 * Converts network proposals into internal Proposal objects through the builder. Both methods map
 * the optional group with GroupMapper and turn ISO timestamps into longs with RelativeTime.
 * toProposal builds the owner with UserMapper. toProposalWithInviter builds the owner and the
 * inviter with a narrower set of user fields. Only the proposal and karaoke arguments are checked
 * for null.
 */
package com.belberio.apps.karaokey.mappers;

import com.belberio.apps.karaokey.models.Group;
import com.belberio.apps.karaokey.models.Karaoke;
import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.network.model.Group2;
import com.belberio.apps.karaokey.network.model.Proposal2;
import com.belberio.apps.karaokey.network.model.User;
import com.belberio.apps.karaokey.util.RelativeTime;
import com.belberio.apps.karaokey.v2.util.Preconditions;

/**
 * All {@link com.belberio.apps.karaokey.models.proposal.Proposal} transformations must be done here
 */
public final class ProposalMapper {

    /**
     * Needs a non-null owner on networkProposal, because UserMapper.toBasicUser reads its fields
     * without a null check.
     */
    public static Proposal toProposal(Proposal2 networkProposal, Karaoke karaoke) {
        Preconditions.checkNotNull(networkProposal);
        Preconditions.checkNotNull(karaoke);

        // The owner gets every field UserMapper copies, including currencies, owned items and
        // counters.
        BasicUser owner = UserMapper.toBasicUser(networkProposal.getOwner());

        Group2 networkGroup = networkProposal.getGroup();
        // A proposal without a group keeps a null group instead of failing.
        Group group = networkGroup != null ? GroupMapper.toGroup(networkGroup) : null;
        // A missing expiration date becomes 0 rather than going through parseIsoTime.
        long expirationDate = networkProposal.getExpirationDate() == null ? 0 : RelativeTime.parseIsoTime(networkProposal.getExpirationDate());
        // Optional fields go through the builder setters, and the required ones are passed to
        // build in one call.
        return new Proposal.ProposalBuilder()
                .description(networkProposal.getDescription())
                .userIdInvited(networkProposal.getInvitationList())
                .nbGroups(networkProposal.getNbGroups())
                .nbComments(networkProposal.getNbComments())
                .nbViews(networkProposal.getNbViews())
                .nbLikes(networkProposal.getNbLikes())
                .group(group)
                .build(networkProposal.getId(),
                        karaoke, owner,
                        networkProposal.getCompiledLink(),
                        networkProposal.getType(),
                        networkProposal.getStatus(),
                        networkProposal.getGroupSize(),
                        networkProposal.getSlotMask(),
                        RelativeTime.parseIsoTime(networkProposal.getCreatedAt()),
                        expirationDate, networkProposal.getShareUrl());
    }

    /**
     * Same mapping as toProposal, but it also sets the inviter. The owner is built with only
     * follower and following counts, picture, VIP flag, id and login, so currencies, owned items
     * and other counters stay at builder defaults.
     */
    public static Proposal toProposalWithInviter(Proposal2 networkProposal, User inviter, Karaoke karaoke) {
        Preconditions.checkNotNull(networkProposal);
        Preconditions.checkNotNull(karaoke);

        User networkOwner = networkProposal.getOwner();
        BasicUser owner = new BasicUser.UserBuilder()
                .nbFollowers(networkOwner.getNbFollowers())
                .nbFollowings(networkOwner.getNbFollowing())
                .profilePicture(networkOwner.getProfilePicture())
                .vip(networkOwner.isVip())
                .build(networkOwner.getId(), networkOwner.getLogin());

        Group2 networkGroup = networkProposal.getGroup();
        Group group = networkGroup != null ? GroupMapper.toGroup(networkGroup) : null;
        long expirationDate = networkProposal.getExpirationDate() == null ? 0 : RelativeTime.parseIsoTime(networkProposal.getExpirationDate());
        // inviter is not checked for null, so a null inviter throws a NullPointerException here.
        BasicUser basicInviter = new BasicUser.UserBuilder()
                .nbFollowers(inviter.getNbFollowers())
                .nbFollowings(inviter.getNbFollowing())
                .profilePicture(inviter.getProfilePicture())
                .vip(inviter.isVip())
                .build(inviter.getId(), inviter.getLogin());
        return new Proposal.ProposalBuilder()
                .description(networkProposal.getDescription())
                .userIdInvited(networkProposal.getInvitationList())
                .inviter(basicInviter)
                .nbGroups(networkProposal.getNbGroups())
                .nbComments(networkProposal.getNbComments())
                .nbViews(networkProposal.getNbViews())
                .nbLikes(networkProposal.getNbLikes())
                .group(group)
                .build(networkProposal.getId(), karaoke, owner,
                        networkProposal.getCompiledLink(),
                        networkProposal.getType(),
                        networkProposal.getStatus(),
                        networkProposal.getGroupSize(),
                        networkProposal.getSlotMask(),
                        RelativeTime.parseIsoTime(networkProposal.getCreatedAt()),
                        expirationDate, networkProposal.getShareUrl());
    }
}
