/*
 * Holds a user profile as Gson reads it: id, login, picture link, flags, several counters, an
 * owned-items object and a list of currencies. It is the shared person type nested in many other
 * models here, such as comments, groups, proposals, activities, invitations and pages of
 * followers, players or users. All fields are set by Gson and only read through getters.
 */
package com.belberio.apps.karaokey.network.model;

import com.belberio.apps.karaokey.models.user.Currency;
import com.belberio.apps.karaokey.models.user.UserOwnedItem;

import java.util.List;

public class User {

    @com.google.gson.annotations.SerializedName("id")
    private String id;

    @com.google.gson.annotations.SerializedName("login")
    private String login;

    @com.google.gson.annotations.SerializedName("profile_picture")
    private String profilePicture;

    /**
     * Booleans and counts fall back to false and 0 when their key is absent, so a missing value
     * reads the same as a real false or zero.
     */
    @com.google.gson.annotations.SerializedName("vip")
    private boolean vip;

    @com.google.gson.annotations.SerializedName("nb_followers")
    private int nbFollowers;

    @com.google.gson.annotations.SerializedName("nb_following")
    private int nbFollowing;

    /**
     * Maps the "owned_items" key to one UserOwnedItem object, not a list.
     */
    @com.google.gson.annotations.SerializedName("owned_items")
    private UserOwnedItem ownedItems;

    @com.google.gson.annotations.SerializedName("followed")
    private boolean followed;

    @com.google.gson.annotations.SerializedName("nb_records")
    private int nbRecords;

    @com.google.gson.annotations.SerializedName("nb_opencalls")
    private int nbOpencalls;

    @com.google.gson.annotations.SerializedName("nb_favorites")
    private int nbFavorites;

    @com.google.gson.annotations.SerializedName("nb_invitations")
    private int nbInvitations;

    @com.google.gson.annotations.SerializedName("need_password_update")
    private boolean needPasswordUpdate;

    /**
     * Null rather than empty when the key is missing; getCurrencies returns this list itself.
     */
    @com.google.gson.annotations.SerializedName("currencies")
    private List<Currency> currencies;

    public String getId() {
        return id;
    }

    public String getLogin() {
        return login;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public int getNbFollowers() {
        return nbFollowers;
    }

    public int getNbFollowing() {
        return nbFollowing;
    }

    public int getNbRecords() {
        return nbRecords;
    }

    public int getNbOpencalls() {
        return nbOpencalls;
    }

    public int getNbFavorites() {
        return nbFavorites;
    }

    public int getNbInvitations() {
        return nbInvitations;
    }

    public boolean isNeedPasswordUpdate() {
        return needPasswordUpdate;
    }

    public boolean isFollowed() {
        return followed;
    }

    public List<Currency> getCurrencies() {
        return currencies;
    }

    public UserOwnedItem getOwnedItems() {
        return ownedItems;
    }

    public boolean isVip(){
        return  vip;
    }
}
