/*
 * Gson maps the songbook JSON into one list section each for free, vip, onboarding and top chart,
 * plus a list of master tags. The getters flatten each section so callers never touch a missing
 * section: ids and cursors come back null and song lists come back empty. The master tags are
 * turned into Genre objects, with incomplete entries dropped.
 */
package com.belberio.apps.karaokey.v2.home.songbook.network;

import android.util.Log;

import com.belberio.apps.karaokey.v2.home.songbook.genre.Genre;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Internal response parser
 */
public class SongbookResponse {

    @SerializedName("free")
    private SongbookListResponse free;

    @SerializedName("vip")
    private SongbookListResponse vip;

    @SerializedName("onboarding")
    private SongbookListResponse onboarding;

    @SerializedName("top_chart")
    private SongbookListResponse topChart;


    @SerializedName("master_tags")
    private List<SongbookListResponse> masterTags;

    /**
     * The free, vip, onboarding and top chart getters all follow the same pattern: a missing
     * section yields null for id and cursor and a new empty list for songs, otherwise the
     * section's own getter, which itself never returns a null song list.
     */
    public String getFreeId() {
        return free == null ? null : free.getId();
    }

    public List<String> getFreeSongs() {
        return free == null ? new ArrayList<String>() : free.getSongs();
    }

    public String getFreeCursor() {
        return free == null ? null : free.getCursor();
    }

    public String getVipId() {
        return vip == null ? null : vip.getId();
    }

    public List<String> getVipSongs() {
        return vip == null ? new ArrayList<String>() : vip.getSongs();
    }

    public String getVipCursor() {
        return vip == null ? null : vip.getCursor();
    }

    public String getOnboardingId() {
        return onboarding == null ? null : onboarding.getId();
    }

    public List<String> getOnboardingSongs() {
        return onboarding == null ? new ArrayList<String>() : onboarding.getSongs();
    }

    public String getOnboardingCursor() {
        return onboarding == null ? null : onboarding.getCursor();
    }

    public String getTopChartId() {
        return topChart == null ? null : topChart.getId();
    }

    public List<String> getTopChartSongs() {
        return topChart == null ? new ArrayList<String>() : topChart.getSongs();
    }

    public String getTopChartCursor() {
        return topChart == null ? null : topChart.getCursor();
    }



    /**
     * A missing master tags key gives an empty list. An entry is kept only if id, display name and
     * cover are all present; its songs may still be empty. For example, three tags where one lacks
     * a cover give two genres plus one error log line.
     */
    public List<Genre> getGenres() {
        List<Genre> result = new ArrayList<>();

        if (masterTags != null) {
            for (SongbookListResponse genresResponse : masterTags) {

                String id = genresResponse.getId();
                String displayName = genresResponse.getDisplayName();
                String cover = genresResponse.getCover();
                List<String> songs = genresResponse.getSongs();

                // The skipped entry is logged with all three values so the missing field can be
                // seen.
                if (id == null || displayName == null || cover == null) {
                    Log.e("SongbookResponse", "Genres: error genres response id=" + id + " displayName=" + displayName + " cover=" + cover);
                } else {
                    result.add(new Genre(id, displayName, cover, songs));
                }
            }
        }

        return result;

    }
}
