/*
 * Maps Karaoke models to and from rows of the karaoke table through the provider's karaoke URI.
 * Tracks are stored as a Gson JSON array, and genre tags as a pipe-delimited string built by
 * KaraokeTable.joinTags and read back by splitTags. The instance keeps one Gson and one
 * StringBuilder that joinTags clears and refills on each toValues call.
 */
package com.belberio.apps.karaokey.db.table;

import static android.provider.BaseColumns._ID;
import static com.belberio.apps.karaokey.db.table.KaraokeTable.COLUMNS;
import static com.belberio.apps.karaokey.db.table.KaraokeTable.joinTags;
import static com.belberio.apps.karaokey.db.table.KaraokeTable.splitTags;

import android.content.ContentValues;
import android.database.Cursor;

import com.belberio.apps.karaokey.db.ProviderTable;
import com.belberio.apps.karaokey.models.Karaoke;
import com.belberio.apps.karaokey.models.Karaoke.KaraokeBuilder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

final class KaraokeDao extends ProviderTable<Karaoke> {
    private final Gson gson = new GsonBuilder().create();
    /**
     * Scratch buffer reused by joinTags, which resets its length before appending, so old content
     * never carries into a new tag string.
     */
    private final StringBuilder builder = new StringBuilder();

    @Override
    protected String getUriString() {
        return "content://com.belberio.apps.karaokey.provider.karaokeyprovider/karaoke";
    }

    @Override
    protected String[] getProjection() {
        return KaraokeTable.COLUMNS;
    }

    @Override
    public ContentValues toValues(Cursor cursor) {
        // Copies a full row by index; _id is read as text because the key is the model's UUID
        // string.
        ContentValues values = new ContentValues(9);
        values.put(_ID, cursor.getString(0));
        values.put(COLUMNS[5], cursor.getInt(5));
        values.put(COLUMNS[7], cursor.getString(7));
        // vip_song is stored as an integer, and any value above 0 becomes true.
        values.put(COLUMNS[6], cursor.getInt(6) > 0);
        values.put(COLUMNS[1], cursor.getString(1));
        values.put(COLUMNS[2], cursor.getString(2));
        values.put(COLUMNS[3], cursor.getInt(3));
        values.put(COLUMNS[4], cursor.getString(4));
        values.put(COLUMNS[8], cursor.getString(8));
        return values;
    }

    @Override
    public ContentValues toValues(Karaoke entity) {
        ContentValues values = new ContentValues(9);
        // _id is TEXT NOT NULL PRIMARY KEY, so the UUID must be non-null and unique among stored
        // rows.
        values.put(_ID, entity.getUuid());
        values.put(COLUMNS[5], entity.getPrice());

        List<String> tracks = entity.getTracks();
        // e.g. ["a.mp3", "b.mp3"] is stored as that JSON text, and buildKaraoke parses it back
        // with LIST_TYPE.
        String tracksValue = gson.toJson(tracks);
        values.put(COLUMNS[7], tracksValue);

        values.put(COLUMNS[6], entity.isVipKaraoke());
        values.put(COLUMNS[1], entity.getTitle());
        values.put(COLUMNS[2], entity.getArtist());
        values.put(COLUMNS[3], entity.getYear());
        values.put(COLUMNS[4], entity.getCover());

        // e.g. tags ["pop", "rock"] become "|pop|rock|", and an empty list becomes "|".
        String genreTagsValue = joinTags(builder, entity.getGenreTags());
        values.put(COLUMNS[8], genreTagsValue);

        return values;
    }

    @Override
    public Karaoke fromCursor(Cursor cursor) {
        return buildKaraoke(cursor);
    }

    /**
     * Reads by index, so the cursor must use KaraokeTable.COLUMNS order, as the five-argument query provides.
     */
    public Karaoke buildKaraoke(Cursor cursor) {
        // karaoke builder
        final KaraokeBuilder karaImporter = new KaraokeBuilder();

        // data
        final String uuid = cursor.getString(0);
        final int price = cursor.getInt(5);

        final int year = cursor.getInt(3);
        final String cover = cursor.getString(4);

        final String tracksStr = cursor.getString(7);
        // LIST_TYPE keeps the element type, so Gson yields a List<String> rather than a raw list.
        final List<String> tracks = gson.fromJson(tracksStr, KaraokeTable.LIST_TYPE);

        final boolean isVipSong = cursor.getInt(6) > 0;
        final String title = cursor.getString(1);
        final String artist = cursor.getString(2);

        final String tagsStr = cursor.getString(8);
        // The stored "|pop|rock|" comes back as ["pop", "rock"].
        final List<String> tagList = splitTags(tagsStr);

        // build
        return karaImporter.year(year).cover(cover)
                .isVipKaraoke(isVipSong)
                .build(uuid, price, tracks, tagList, title, artist);
    }

}
