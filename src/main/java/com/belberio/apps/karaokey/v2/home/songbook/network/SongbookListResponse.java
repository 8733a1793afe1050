/*
 * Gson fills these private fields from the JSON keys named in the annotations, and the getters
 * hand them out read-only; only the song list is given a fallback when absent.
 */
package com.belberio.apps.karaokey.v2.home.songbook.network;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Internal response parser
 */
public class SongbookListResponse {

    @SerializedName("id")
    private String id;

    @SerializedName("display_name")
    private String displayName;

    @SerializedName("cover")
    private String cover;

    @SerializedName("cursor")
    private String cursor;

    @SerializedName("songs")
    private List<String> songs;

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getCover() {
        return cover;
    }

    public String getCursor() {
        return cursor;
    }

    /**
     * When the songs key was missing this returns a new empty list each call without storing it,
     * so changes made to that list are not kept.
     */
    public List<String> getSongs() {
        return songs == null ? new ArrayList<String>() : songs;
    }
}
