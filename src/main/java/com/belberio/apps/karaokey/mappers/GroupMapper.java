package com.belberio.apps.karaokey.mappers;

import com.belberio.apps.karaokey.models.Group;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.network.model.Group2;
import com.belberio.apps.karaokey.network.model.User;
import com.belberio.apps.karaokey.util.RelativeTime;
import com.belberio.apps.karaokey.v2.util.Preconditions;

/**
 * All {@link Group} transformations must be done from this class.
 */
public final class GroupMapper {


    /**
     * Map a network {@link Group2} object into an internal {@link Group} object
     *
     * @param networkGroup a valid {@link Group2} to map
     * @return A valid {@link Group} with informations from {@code networkGroup}
     */
    public static Group toGroup(Group2 networkGroup) {
        // A null group fails here, before any field is read.
        Preconditions.checkNotNull(networkGroup);

        // Both ISO timestamps are parsed up front so the constructor gets numeric dates.
        long createdAt = RelativeTime.parseIsoTime(networkGroup.getCreatedAt());
        long updatedAt = RelativeTime.parseIsoTime(networkGroup.getUpdatedAt());

        User guest = networkGroup.getGuest();
        // The guest is optional: a group without one maps to a null guest.
        BasicUser basicUser = guest != null ? UserMapper.toBasicUser(guest) : null;

        return new Group(
                networkGroup.getId(),
                networkGroup.getProposalId(),
                networkGroup.getStatus(),
                networkGroup.getNbEntries(),
                networkGroup.getNbComments(),
                networkGroup.getNbViews(),
                networkGroup.getCompiledLink(),
                basicUser,
                createdAt,
                updatedAt, networkGroup.getShareUrl());
    }
}
