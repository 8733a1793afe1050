/*
 * An immutable music genre with an id, name, cover URL and karaoke id list. Gson fills it from
 * JSON using the serialized names, and Android Parcels carry it through GenreCreator. The parcel
 * constructor reads fields in exactly the order writeToParcel writes them: id, name, cover, then
 * the id list.
 */
package com.belberio.apps.karaokey.v2.home.songbook.genre;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import static com.belberio.apps.karaokey.v2.util.Preconditions.checkNotNull;

/**
 * <p>
 *     Music genre.
 * </p>
 */
public class Genre implements Parcelable {

    /**
     * Android looks up this public static CREATOR field to rebuild Genre objects from a Parcel.
     */
    public static final Creator<Genre> CREATOR = new GenreCreator();

    @com.google.gson.annotations.SerializedName("genre_id")
    private final String id;

    @com.google.gson.annotations.SerializedName("genre_name")
    private final String name;

    @com.google.gson.annotations.SerializedName("genre_cover")
    private final String cover;

    /**
     * Initialised here so the list exists however the object is built; both constructors add into
     * it instead of replacing it.
     */
    @com.google.gson.annotations.SerializedName("genre_karaoke_ids")
    private final List<String> karaokeIds = new ArrayList<>();

    /**
     * The reads must match the write order in writeToParcel; reordering either method would mix up
     * the three strings.
     */
    protected Genre(Parcel in) {
        id = in.readString();
        name = in.readString();
        cover = in.readString();

        karaokeIds.clear();
        // The parcelled ids are copied into the final list, which cannot be reassigned.
        karaokeIds.addAll(in.createStringArrayList());
    }

    /**
     * Every argument must be non-null; the ids are copied, so later changes to the caller's list
     * do not reach this genre.
     */
    public Genre(String id, String name, String cover, List<String> karaokeIds) {
        checkNotNull(id);
        checkNotNull(name);
        checkNotNull(cover);
        checkNotNull(karaokeIds);

        this.id = id;
        this.name = name;
        this.cover = cover;

        this.karaokeIds.addAll(karaokeIds);
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    /**
     * Returns the internal list itself, so a caller that modifies it changes this genre's ids.
     */
    public List<String> getKaraokeIds() {
        return karaokeIds;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(cover);
        // Written last, matching the createStringArrayList read in the parcel constructor.
        dest.writeStringList(karaokeIds);
    }
}
