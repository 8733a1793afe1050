package com.belberio.apps.karaokey.db.table;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.belberio.apps.karaokey.db.ProviderTable;
import com.belberio.apps.karaokey.db.Table;
import com.belberio.apps.karaokey.models.Karaoke;
import com.belberio.apps.karaokey.v2.util.Preconditions;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class KaraokeTable implements BaseColumns, Table {

    /**
     * String.split takes a regex, where a bare | means alternation, so it is quoted.
     */
    public static final String SEPARATOR_PATTERN = Pattern.quote("|");
    /**
     * Gson needs this token to deserialize the track list as List<String>.
     */
    static final Type LIST_TYPE = new StringListTypeToken().getType();

    /**
     * Clears and reuses the caller's builder. For example, ["pop","rock"] gives "|pop|rock|" and
     * an empty list gives "|". A tag containing '|' would not survive splitTags.
     */
    public static String joinTags(StringBuilder builder, List<String> tags) {
        Preconditions.checkNotNull(tags);
        Preconditions.checkNotNull(builder);

        // every tag is followed by a separator and the result starts with one: |a|b|
        builder.setLength(0);
        builder.append('|');
        final int length = tags.size();
        for (int i = 0; i < length; i++) {
            builder.append(tags.get(i));
            builder.append('|');
        }

        return builder.toString();
    }

    /**
     * Splitting "|pop|rock|" gives ["pop", "rock"]. The leading empty entry is dropped, as are
     * trailing ones, so "|" gives an empty list. The returned list has a fixed size.
     */
    public static List<String> splitTags(String value) {
        final String[] parts = value.split(SEPARATOR_PATTERN);
        final int start = parts.length > 0 && parts[0].isEmpty() ? 1 : 0;
        return Arrays.asList(parts).subList(start, parts.length);
    }

    /**
     * This order must match the CREATE TABLE below, because KaraokeDao reads and writes by these
     * indexes.
     */
    public final static String[] COLUMNS = new String[] {_ID, "title", "artist", "year", "cover", "price", "vip_song", "track_list", "tag_list"};
    public final static ProviderTable<Karaoke> DAO = new KaraokeDao();

    @Override
    public String getTableName() {
        return "karaoke";
    }

    @Override
    public void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {
        String sql;

        // the table is recreated on every create or upgrade
        sql = "DROP TABLE IF EXISTS karaoke";
        db.execSQL(sql);

        // The primary key is a caller-supplied text uuid, not an autoincrement integer.
        sql = "CREATE TABLE karaoke (" +
                    "_id TEXT NOT NULL PRIMARY KEY," +
                    "title TEXT NOT NULL," +
                    "artist TEXT NOT NULL," +
                    "year INTEGER NOT NULL," +
                    "cover TEXT," +
                    "price INTEGER NOT NULL," +
                    "vip_song BOOLEAN NOT NULL," +
                    "track_list TEXT NOT NULL," +
                    "tag_list TEXT NOT NULL" +
                ");";
        db.execSQL(sql);
    }

}
