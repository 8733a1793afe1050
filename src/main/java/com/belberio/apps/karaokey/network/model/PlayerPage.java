/*
 * Pairs a list of User objects from the "players" key with a cursor string, both exposed just as
 * Gson filled them.
 */
package com.belberio.apps.karaokey.network.model;

import java.util.List;

public class PlayerPage {

    @com.google.gson.annotations.SerializedName("players")
    private List<User> players;

    @com.google.gson.annotations.SerializedName("cursor")
    private String cursor;

    public List<User> getPlayers() {
        return players;
    }

    public String getCursor() {
        return cursor;
    }
}
