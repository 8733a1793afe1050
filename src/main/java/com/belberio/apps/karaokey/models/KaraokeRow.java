/*
 * Holds one row read from a cursor whose columns follow PROJECTION, giving a light view of a
 * karaoke entry with id, title, artist and cover.
 */
package com.belberio.apps.karaokey.models;

import android.database.Cursor;

public final class KaraokeRow {

    /**
     * The column order here fixes the indexes 0 to 3 that from() reads, so reordering it means
     * changing from() too.
     */
    public static final String[] PROJECTION = new String[]{
            "_id",
            "title",
            "artist",
            "cover"
    };

    /**
     * Expects the cursor to be positioned on a row of a query made with PROJECTION.
     */
    public static KaraokeRow from(Cursor cursor) {
        return new KaraokeRow(cursor.getString(0),
                cursor.getString(1),
                cursor.getString(2),
                cursor.getString(3));
    }

    private final String mUuid;
    private final String mTitle;
    private final String mArtist;
    private final String mCover;

    private String mCoverArtUrl;

    public KaraokeRow(final String uuid,
                      final String title,
                      final String artist,
                      final String cover) {
        mUuid = uuid;
        mTitle = title;
        mArtist = artist;
        mCover = cover;
    }

    public String getUuid() {
        return mUuid;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getArtist() {
        return mArtist;
    }

    /**
     * Cover of the karaoke
     */
    public String getCover() {
        // Copies mCover into mCoverArtUrl on the first call and returns that cached value after,
        // giving null whenever mCover is null.
        String result = null;
        if (mCover != null) {
            if (mCoverArtUrl == null) {
                mCoverArtUrl = mCover;
            }
            result = mCoverArtUrl;
        }
        return result;
    }

}
