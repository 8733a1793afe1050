package com.belberio.apps.karaokey.models;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.belberio.apps.karaokey.db.table.KaraokeTable;
import com.belberio.apps.karaokey.v2.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * DataModel for Karaoke.
 *
 */
public class Karaoke implements Parcelable {
    /**
     * Unique identifier in Karaoke.
     */
    private final String mUuid;
    /**
     * Price to pay
     */
    private final int mPrice;

    /**
     * File names of the stems, in the order given. The list is stored without copying, so later
     * changes by whoever passed it show through here, but the getters hand out copies.
     */
    private final List<String> mTracks;
    /**
     * List of Karaoke's genre tag.
     */
    private final List<String> mGenreTags;
    /**
     * Karaoke's title.
     */
    private final String mTitle;
    /**
     * Karaoke's artist.
     */
    private final String mArtist;
    /**
     * Karaoke's year.
     */
    private final int mYear;
    /**
     * Karaoke's cover path
     */
    private final String mCover;
    /**
     * True if the karaoke is vip
     */
    private final boolean mIsVipKaraoke;

    /**
     * Constructor.
     *
     * @param uuid          Karaoke identifier
     * @param price         Karaoke price
     * @param tracks        list of tracks
     * @param genreTags     list of Karaoke's genre tag
     * @param title         Karaoke's title
     * @param artist        Karaoke's artist
     * @param year          Karaoke's year
     * @param cover         Karaoke's path of Karaoke's cover
     * @param isVipKaraoke  true if the karaoke is vip
     */
    Karaoke(String uuid, int price, List<String> tracks, List<String> genreTags, String title, String artist, int year, String cover, boolean isVipKaraoke) {
        mUuid = uuid;
        mPrice = price;
        mTracks = tracks;
        mGenreTags = genreTags;
        mTitle = title;
        mArtist = artist;
        mYear = year;
        mCover = cover;
        mIsVipKaraoke = isVipKaraoke;
    }

    /**
     * Unique identifier in Karaoke.
     */
    public String getUuid() {
        return mUuid;
    }

    /**
     * List of file names of Karaoke tracks.
     */
    public List<String> getTracks() {
        // Returns a copy, so callers cannot modify the internal list.
        return new ArrayList<>(mTracks);
    }

    /**
     * List of Karaoke's genre tag.
     */
    public List<String> getGenreTags() {
        return new ArrayList<>(mGenreTags);
    }

    /**
     * Karaoke's title.
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * Karaoke's artist.
     */
    public String getArtist() {
        return mArtist;
    }

    /**
     * Karaoke's year.
     */
    public int getYear() {
        return mYear;
    }

    /**
     * Karaoke's cover path
     */
    public String getCover() {
        return mCover;
    }

    /*
     * Price to pay
     */
    public int getPrice() {
        return mPrice;
    }

    /*
     * True if the karaoke is vip
     */
    public boolean isVipKaraoke() {
        return mIsVipKaraoke;
    }

    /**
     * Get track to preview.
     *
     * @return track link. Can be null if karaoke don't have searched track.
     */
    public String getTrackPreview() {
        // search "preview" track
        int numberOfStems = mTracks.size();
        // "preview" always wins over "karaoke", whatever their positions. For example, tracks
        // ["karaoke","preview"] give the preview URL. The first match in list order is returned.
        for (int i = 0; i < numberOfStems; i++) {
            String track = mTracks.get(i);
            if (AudioTrack.FILE_NAME_PREVIEW.equals(track)) {
                return makeUrl(mUuid, track);
            }
        }

        // search "karaoke" track otherwise
        numberOfStems = mTracks.size();
        for (int i = 0; i < numberOfStems; i++) {
            String track = mTracks.get(i);
            if (AudioTrack.FILE_NAME_KARAOKE.equals(track)) {
                return makeUrl(mUuid, track);
            }
        }

        // otherwise return null
        return null;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof Karaoke)) {
            return false;
        } else {
            Karaoke that = (Karaoke) other;
            // Equality needs the same uuid and titles that are equal ignoring case. hashCode uses
            // the uuid alone, which stays consistent with this rule.
            return getUuid().equals(that.getUuid()) && getTitle().equalsIgnoreCase(that.getTitle());
        }
    }

    @Override
    public int hashCode() {
        return getUuid().hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must exactly match protected Karaoke(Parcel). The boolean is
        // written as a byte, 1 or 0.
        dest.writeString(mUuid);
        dest.writeInt(mPrice);
        dest.writeStringList(mTracks);
        dest.writeStringList(mGenreTags);
        dest.writeString(mTitle);
        dest.writeString(mArtist);
        dest.writeInt(mYear);
        dest.writeString(mCover);
        dest.writeByte((byte) (mIsVipKaraoke ? 1 : 0));
    }

    /**
     * Parcel constructor, is called by {@link #CREATOR} to create a Parcelable
     *
     * @param in source parcel
     */
    protected Karaoke(Parcel in) {
        mUuid = in.readString();
        mPrice = in.readInt();
        mTracks = in.createStringArrayList();
        mGenreTags = in.createStringArrayList();
        mTitle = in.readString();
        mArtist = in.readString();
        mYear = in.readInt();
        mCover = in.readString();
        // Any non-zero byte reads back as true.
        mIsVipKaraoke = in.readByte() != 0;
    }

    /**
     * Creator
     */
    public static final Creator<Karaoke> CREATOR = new Creator<Karaoke>() {
        @Override
        public Karaoke createFromParcel(Parcel in) {
            return new Karaoke(in);
        }

        @Override
        public Karaoke[] newArray(int size) {
            return new Karaoke[size];
        }
    };

    /**
     * Builder for {@link Karaoke}
     *
     */
    public static class KaraokeBuilder {
        /**
         * Holds only the optional values; the required ones are passed to build. Calling reset
         * brings these back to their defaults so the builder can be reused for another Karaoke.
         */
        private int mYear = 0;
        private String mCover = null;
        private boolean mIsVipKaraoke = false;

        public KaraokeBuilder reset() {
            mYear = 0;
            mCover = null;
            mIsVipKaraoke = false;

            return this;
        }

        public KaraokeBuilder isVipKaraoke(boolean isVipKaraoke) {
            mIsVipKaraoke = isVipKaraoke;
            return this;
        }

        public KaraokeBuilder year(int year) {
            mYear = year;
            return this;
        }

        public KaraokeBuilder cover(String cover) {
            mCover = cover;
            return this;
        }

        public Karaoke build(String uuid, int price, List<String> tracks, List<String> genreTags, String title, String artist) {
            Preconditions.checkNotNull(uuid);
            Preconditions.checkNotNull(tracks);
            Preconditions.checkNotNull(genreTags);
            Preconditions.checkNotNull(title);
            Preconditions.checkNotNull(artist);

            // A price of 0 is accepted; only negative prices are rejected.
            if (price < 0) {
                throw new IllegalArgumentException("The price cannot be negative");
            }

            // The lists are passed on as references, not copied.
            return new Karaoke(uuid, price, tracks, genreTags, title, artist, mYear, mCover, mIsVipKaraoke);
        }
    }

    public static ContentValues buildContentValues(StringBuilder innerSB, String uuid, int price, List<String> tracks, List<String> genreTags, String title, String artist, int year,
                                                   String cover, boolean isVipKaraoke) {
        // innerSB is a scratch buffer. Its prior contents are discarded, and it is reused for both
        // the track list and the genre tags.
        Preconditions.checkNotNull(innerSB);

        // Check that uuid non-null and non-empty
        if ((uuid == null) || uuid.isEmpty()) {
            throw new IllegalArgumentException("use Karaoke.KaraokeBuilder#uuid(String)");
        }

        // Check that tracks are non-null
        if (tracks == null) {
            throw new IllegalArgumentException("use Karaoke.KaraokeBuilder#tracks(List<String>)");
        }

        // Check that title non-null and non-empty
        if ((title == null) || title.isEmpty()) {
            throw new IllegalArgumentException("use Karaoke.KaraokeBuilder#title(String)");
        }

        // Check that artist non-null and non-empty
        if ((artist == null) || artist.isEmpty()) {
            throw new IllegalArgumentException("use Karaoke.KaraokeBuilder#artist(String)");
        }

        // 13 is only the initial capacity. Nine keys are put below.
        ContentValues values = new ContentValues(13);
        values.put("_id", uuid);
        values.put("price", price);

        // Stem list
        innerSB.setLength(0);

        // Example: tracks ["preview","karaoke"] become ["preview","karaoke"] as JSON text, and an
        // empty list becomes []. Names are appended verbatim.
        innerSB.append('[');
        boolean isFirst = true;
        for (int stemIndex = 0, numberOfStem = tracks.size(); stemIndex < numberOfStem; stemIndex++) {
            if (isFirst) {
                isFirst = false;
            } else {
                innerSB.append(',');
            }

            String track = tracks.get(stemIndex);
            innerSB.append('"').append(track).append('"');
        }
        innerSB.append(']');
        // toString takes a snapshot here. That must happen before joinTags reuses innerSB below,
        // or the track list would be lost.
        values.put("track_list", innerSB.toString());

        // isVipKaraoke
        values.put("vip_song", isVipKaraoke);

        values.put("title", title);
        values.put("artist", artist);
        values.put("year", year);
        values.put("cover", cover);

        // Genre tags
        String genreTagsAsString = KaraokeTable.joinTags(innerSB, genreTags);
        values.put("tag_list", genreTagsAsString);

        return values;
    }

    /**
     * Joins cloudId and track and adds ".mp3" without encoding. For example, ("abc", "preview")
     * ends in "/abc/preview.mp3". A null argument becomes the text "null".
     */
    public static String makeUrl(String cloudId, String track){
        return System.getProperty("media.example", "https://media.example")+"/songs/"+cloudId+"/"+track+".mp3";
    }

}
