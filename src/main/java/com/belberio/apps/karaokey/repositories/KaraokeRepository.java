/*
 * Looks up karaoke rows through one content provider URI: single rows by _id, lists by a set of
 * ids, and free-text search. search splits the query into words and runs up to three queries with
 * wider match rules until limit rows are gathered, skipping rows it already has. It then ranks the
 * merged rows by TextSearch.matchScore on artist and title. findByUuids queries the ids in batches
 * and returns the rows in the order the ids were given.
 */
package com.belberio.apps.karaokey.repositories;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.belberio.apps.karaokey.db.table.KaraokeTable;
import com.belberio.apps.karaokey.models.Karaoke;
import com.belberio.apps.karaokey.models.KaraokeRow;
import com.belberio.apps.karaokey.util.TextSearch;
import com.belberio.apps.karaokey.v2.util.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class KaraokeRepository {
    private static final Uri KARAOKE_URI = Uri.parse("content://com.belberio.apps.karaokey.provider.karaokeyprovider/karaoke");

    public Karaoke findById(Context context, String id) {
        return KaraokeTable.DAO.queryFirst(
                context,
                KARAOKE_URI,
                "_id = ?",
                new String[]{id},
                null
        );
    }

    public List<KaraokeRow> search(Context context, List<String> searchTarget, String query, int offset, int limit) {
        Preconditions.checkNotNull(query);
        List<KaraokeRow> data = new ArrayList<>();

        // When splitWords yields no words, the method returns an empty list without querying.
        String[] mots = TextSearch.splitWords(query);
        if (mots.length == 0) {
            return Collections.emptyList();
        }

        String selection = "";
        String oresultselection = "";
        String[] selectionArgs = new String[searchTarget.size() * mots.length];
        String[] eselectionArgs = new String[searchTarget.size() * mots.length];

        // For searchTarget [artist, title] and words [a, b], selection becomes artist LIKE ? AND
        // artist LIKE ? OR title LIKE ? AND title LIKE ?. oresultselection is the same with OR
        // between every term. The argument for word w and column c goes at index w + c × word
        // count.
        for (int column = 0, columnSize = searchTarget.size(); column < columnSize; column++) {
            for (int mot = 0, size = mots.length; mot < size; mot++) {
                selection += String.format(
                        "%s LIKE ? %s",
                        searchTarget.get(column),
                        mot == size - 1 ? "" : " AND "
                );
                oresultselection += String.format(
                        "%s LIKE ? %s",
                        searchTarget.get(column),
                        mot == size - 1 ? "" : " OR "
                );

                // Wildcard arguments %word% match the word anywhere in the column, while
                // eselectionArgs keeps the bare words with no wildcards added.
                selectionArgs[mot + column * mots.length] = "%" + mots[mot] + "%";

                eselectionArgs[mot + column * mots.length] = mots[mot];
            }
            selection += column == columnSize - 1 ? "" : " OR ";
            oresultselection += column == columnSize - 1 ? "" : " OR ";
        }

        List<KaraokeRow> prems = null, aussi = null;

        // Each pass asks only for the rows still missing, limit minus what data holds, and
        // readRowsExcluding drops rows whose uuid is already in data. With limit 20, if the first
        // pass returns 5, the second asks for 15.
        if (limit - data.size() > 0) {

            prems = readRowsExcluding(KaraokeTable.DAO.query(
                    context,
                    KARAOKE_URI,
                    KaraokeRow.PROJECTION,
                    selection,
                    eselectionArgs,
                    "title LIMIT " + (limit - data.size()) + " OFFSET " + offset
            ), data);

            data.addAll(prems);
        }

        if (limit - data.size() > 0) {

            aussi = readRowsExcluding(KaraokeTable.DAO.query(
                    context,
                    KARAOKE_URI,
                    KaraokeRow.PROJECTION,
                    selection,
                    selectionArgs,
                    "title LIMIT " + (limit - data.size()) + " OFFSET " + offset
            ), data);
            data.addAll(aussi);
        }

        // The last pass uses the OR selection with wildcards, so a row that matches any single
        // word in any target column qualifies.
        if (limit - data.size() > 0) {
            List<KaraokeRow> secondResult = readRowsExcluding(KaraokeTable.DAO.query(
                    context,
                    KARAOKE_URI,
                    KaraokeRow.PROJECTION,
                    oresultselection,
                    selectionArgs,
                    "title LIMIT " + (limit - data.size()) + " OFFSET " + offset
            ), data);
            data.addAll(secondResult);

        }

        int size = data.size();

        // Scores are computed over artist and title joined by a space, whichever columns were
        // searched.
        Map<KaraokeRow, Integer> map = new HashMap<>();
        for (int index = 0; index < size; index++) {
            KaraokeRow currentRow = data.get(index);
            String allText = currentRow.getArtist() + " " + currentRow.getTitle();

            int matchScore = TextSearch.matchScore(allText, mots);
            map.put(currentRow, matchScore);
        }
        // Only the keys are returned, in descending score order; the order in which the passes
        // fetched them is lost once they go into the HashMap.
        return new ArrayList<>(sortByValueDescending(map).keySet());
    }

    /**
     * Sorts a map that has has key { @link KaraokeRow } and values { @link Integer } so that
     * it has score the greatest first
     *
     * @param map map to be sorted
     * @param <K> KaraokeRow
     * @param <V> Integer
     * @return sorted map
     */
    private static <K, V extends Comparable<? super V>> Map<K, V> sortByValueDescending(Map<K, V> map) {
        // Collections.sort is stable, so equal scores keep the map's iteration order, and the
        // LinkedHashMap then preserves the sorted order for the caller.
        List<Map.Entry<K, V>> list = new LinkedList<>(map.entrySet());
        Collections.sort(list, new EntryValueComparator<K, V>());

        Map<K, V> finalMap = new LinkedHashMap<>();
        for (Map.Entry<K, V> entry : list) {
            finalMap.put(entry.getKey(), entry.getValue());
        }

        return finalMap;
    }

    public List<KaraokeRow> findByUuids(final Context context, List<String> uuids) {
        List<KaraokeRow> result = new ArrayList<>();
        List<String> paramList = new ArrayList<>(uuids);
        int totalSize = paramList.size();
        int partitionSize = 600;

        // Ids go in batches of at most 600 bind arguments per IN clause. For 1300 ids, length runs
        // 1300, 700, 100, giving slices 0–600, 600–1200 and 1200–1300.
        for (int offset = 0, length = totalSize; length > 0; offset++, length -= partitionSize) {

            int startIndex = offset * partitionSize;
            int endIndex = Math.min(startIndex + partitionSize, totalSize);

            StringBuilder inClause = new StringBuilder("_id")
                    .append(" IN (");
            for (int i = startIndex; i < endIndex; i++) {
                if (i != startIndex) {
                    inClause.append(',');
                }
                inClause.append('?');
            }
            inClause.append(')');

            Cursor cursor = KaraokeTable.DAO.query(context, KARAOKE_URI, KaraokeRow.PROJECTION, inClause.toString(), paramList
                    .subList(startIndex, endIndex)
                    .toArray(new String[endIndex - startIndex]), null);

            if (cursor.moveToFirst()) {
                do {
                    result.add(KaraokeRow.from(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        // Ordering the result like requested
        List<KaraokeRow> ordonnes = new ArrayList<>();
        // Rows come back in provider order, so each requested id is matched by a linear scan and
        // the matched row is removed. This makes the output follow the input order. Ids with no
        // row are skipped, and a repeated id gets a row only if one is still left.
        for (int i = 0; i < totalSize; i++) {

            String key = paramList.get(i);
            // A null id stops the reordering, so that id and every later one are left out of the
            // result.
            if (key == null) {
                break;
            }

            int jmax = result.size();
            for (int j = 0; j < jmax; j++) {
                KaraokeRow c = result.get(j);
                if (key.equals(c.getUuid())) {
                    ordonnes.add(c);
                    result.remove(j);
                    break;
                }
            }
        }
        return ordonnes;
    }

    private List<KaraokeRow> readAll(Cursor cursor) {
        List<KaraokeRow> list = new ArrayList<>();

        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(KaraokeRow.from(cursor));
            }
        }

        return list;
    }

    /**
     * Keeps only the cursor rows whose uuid is absent from results, comparing by uuid, and a null
     * results list keeps every row. A null cursor gives an empty list, and a non-null cursor is
     * closed here in either branch.
     */
    private List<KaraokeRow> readRowsExcluding(Cursor cursor,
                                               List<KaraokeRow> results) {
        List<KaraokeRow> list;
        if (results == null) {
            list = readAll(cursor);
        } else {
            list = new ArrayList<>();
            boolean contains;

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    KaraokeRow row = KaraokeRow.from(cursor);
                    contains = true;

                    for (KaraokeRow deja : results) {
                        if (deja.getUuid().equals(row.getUuid())) {
                            contains = false;
                            break;
                        }
                    }

                    if (contains) {
                        list.add(row);
                    }
                }
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return list;
    }
}
