/*
 * Songbook data model holding four groups of id, id list and paging cursor (on-boarding, free,
 * VIP, top chart), plus the genre list. updateFrom fills it wholesale from a network
 * SongbookResponse, and the top-chart setters and addTopChartKaraokeIds grow it page by page. Gson
 * stores it through the @SerializedName keys, and it moves between components as a Parcelable.
 * Only the top-chart group and the genres have accessors.
 */
package com.belberio.apps.karaokey.v2.home.songbook;

import android.os.Parcel;
import android.os.Parcelable;

import com.belberio.apps.karaokey.v2.home.songbook.genre.Genre;
import com.belberio.apps.karaokey.v2.home.songbook.network.SongbookResponse;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Songbook model object, store songbook information.<br>
 */
class SongbookInformation implements Parcelable {
    /**
     * Parcelable looks up this public static CREATOR; Gson skips static fields, so it is not part
     * of the stored JSON.
     */
    public static final Creator<SongbookInformation> CREATOR = new SongbookInformationCreator();

    @SerializedName("on_boarding_karaoke_id")
    private String onBoardingKaraokeId;

    @SerializedName("on_boarding_karaoke_ids")
    private List<String> onBoardingKaraokeIds;

    @SerializedName("on_boarding_karaoke_last_cursor")
    private String onBoardingKaraokeCursor;

    @SerializedName("free_karaoke_id")
    private String freeKaraokeId;

    @SerializedName("free_karaoke_ids")
    private List<String> freeKaraokeIds;

    @SerializedName("free_karaoke_cursor")
    private String freeKaraokeCursor;

    @SerializedName("vip_karaoke_id")
    private String vipKaraokeId;

    @SerializedName("vip_karaoke_ids")
    private List<String> vipKaraokeIds;

    @SerializedName("vip_karaoke_cursor")
    private String vipKaraokeCursor;

    @SerializedName("top_chart_karaoke_id")
    private String topChartKaraokeId;

    @SerializedName("top_chart_karaoke_ids")
    private List<String> topChartKaraokeIds;

    @SerializedName("top_chart_karaoke_cursor")
    private String topChartKaraokeCursor;

    @SerializedName("genres")
    private List<Genre> genres;

    /**
     * Gives an empty songbook: every field, the lists included, stays null until updateFrom or
     * Gson fills it.
     */
    protected SongbookInformation() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, id list and cursor for each group, then
     * the genres. Changing one side without the other misreads every later field.
     */
    protected SongbookInformation(Parcel in) {
        this.onBoardingKaraokeId = in.readString();
        // createStringArrayList returns null when the writer stored a null list.
        this.onBoardingKaraokeIds = in.createStringArrayList();
        this.onBoardingKaraokeCursor = in.readString();

        this.freeKaraokeId = in.readString();
        this.freeKaraokeIds = in.createStringArrayList();
        this.freeKaraokeCursor = in.readString();

        this.vipKaraokeId = in.readString();
        this.vipKaraokeIds = in.createStringArrayList();
        this.vipKaraokeCursor = in.readString();

        this.topChartKaraokeId = in.readString();
        this.topChartKaraokeIds = in.createStringArrayList();
        this.topChartKaraokeCursor = in.readString();

        Parcelable[] parcelableGenres = in.readParcelableArray(Genre.class.getClassLoader());
        // readParcelableArray yields a Parcelable[], so it is copied into a Genre[] before
        // wrapping; Arrays.asList then gives a fixed-size list.
        this.genres = Arrays.asList(Arrays.copyOf(parcelableGenres, parcelableGenres.length, Genre[].class));
    }

    /**
     * Update song book content with provided network response.<br>
     *
     * @param response Songbook information.
     */
    public void updateFrom(SongbookResponse response) {
        this.onBoardingKaraokeId = response.getOnboardingId();
        // Id lists are copied into new ArrayLists, so later appends through addTopChartKaraokeIds
        // change only this object and not the response; genres are kept by reference.
        this.onBoardingKaraokeIds = new ArrayList<>(response.getOnboardingSongs());
        this.onBoardingKaraokeCursor = response.getOnboardingCursor();

        this.freeKaraokeId = response.getFreeId();
        this.freeKaraokeIds = new ArrayList<>(response.getFreeSongs());
        this.freeKaraokeCursor = response.getFreeCursor();

        this.vipKaraokeId = response.getVipId();
        this.vipKaraokeIds = new ArrayList<>(response.getVipSongs());
        this.vipKaraokeCursor = response.getVipCursor();

        this.topChartKaraokeId = response.getTopChartId();
        this.topChartKaraokeIds = new ArrayList<>(response.getTopChartSongs());
        this.topChartKaraokeCursor = response.getTopChartCursor();

        this.genres = response.getGenres();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.onBoardingKaraokeId);
        dest.writeStringList(this.onBoardingKaraokeIds);
        dest.writeString(this.onBoardingKaraokeCursor);

        dest.writeString(this.freeKaraokeId);
        dest.writeStringList(this.freeKaraokeIds);
        dest.writeString(this.freeKaraokeCursor);

        dest.writeString(this.vipKaraokeId);
        dest.writeStringList(this.vipKaraokeIds);
        dest.writeString(this.vipKaraokeCursor);

        dest.writeString(this.topChartKaraokeId);
        dest.writeStringList(this.topChartKaraokeIds);
        dest.writeString(this.topChartKaraokeCursor);

        // Genres are written as a typed array, so the reader can rebuild Genre objects with
        // Genre's class loader.
        dest.writeParcelableArray(this.genres.toArray(new Genre[genres.size()]), flags);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Appends a page of ids unless its last id equals the stored list's last id, ignoring case.
     * With stored [a, b, c], a page [d, c] changes nothing, while [d, e] gives [a, b, c, d, e]. If
     * either list is empty the check is skipped and the ids are appended; duplicates earlier in
     * the page are kept.
     */
    public void addTopChartKaraokeIds(List<String> karaokeIds) {
        Preconditions.checkNotNull(karaokeIds);

        // Verify that the last id already stored is different than the last of the new,
        // if it's the same it mean that no new elements have been requested.
        if (!topChartKaraokeIds.isEmpty()
                && !karaokeIds.isEmpty()
                && topChartKaraokeIds.get(topChartKaraokeIds.size() - 1).equalsIgnoreCase(karaokeIds.get(karaokeIds.size() - 1))) {
            return;
        }

        topChartKaraokeIds.addAll(karaokeIds);
    }

    public String getTopChartKaraokeId() {
        return topChartKaraokeId;
    }

    public List<String> getTopChartKaraokeIds() {
        // Returns the stored list itself, so callers share later appends; the empty list returned
        // for null is new each call and is not stored.
        return (topChartKaraokeIds == null) ?  new ArrayList<String>() : topChartKaraokeIds;
    }

    public String getTopChartKaraokeCursor() {
        return topChartKaraokeCursor;
    }

    public List<Genre> getGenres() {
        return (genres == null) ? new ArrayList<Genre>() : genres;
    }

    public void setTopChartKaraokeId(String topChartKaraokeId) {
        this.topChartKaraokeId = topChartKaraokeId;
    }

    public void setTopChartKaraokeCursor(String topChartKaraokeCursor) {
        this.topChartKaraokeCursor = topChartKaraokeCursor;
    }
}
