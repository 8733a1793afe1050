package com.belberio.apps.karaokey.mappers;

import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.network.model.User;

/**
 * Utility class to map a network {@link User} into an internal {@link BasicUser}
 */
public final class UserMapper {

    /**
     * Transform a network user into an internal {@link BasicUser}
     *
     * @param networkUser the network user
     * @return new {@link BasicUser} user created from {@code networkUser}
     */
    public static BasicUser toBasicUser(User networkUser) {
        // Copies every user field the model keeps; id and login go to build as the required
        // values. A null networkUser throws on the first getter.
        return new BasicUser.UserBuilder()
                .profilePicture(networkUser.getProfilePicture())
                .nbFollowers(networkUser.getNbFollowers())
                .nbFollowings(networkUser.getNbFollowing())
                .currencies(networkUser.getCurrencies())
                .ownedItems(networkUser.getOwnedItems())
                .followed(networkUser.isFollowed())
                .nbRecords(networkUser.getNbRecords())
                .nbOpencalls(networkUser.getNbOpencalls())
                .nbFavorites(networkUser.getNbFavorites())
                .nbInvitations(networkUser.getNbInvitations())
                .vip(networkUser.isVip())
                .build(networkUser.getId(), networkUser.getLogin());
    }
}
