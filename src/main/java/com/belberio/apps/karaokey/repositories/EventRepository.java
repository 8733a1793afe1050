/*
 * Reads and updates Event rows through one content provider URI, using EventTable.DAO for queries,
 * conversion and writes. Queries about the current user read its id from UserPrefs. When no id is
 * stored they return an empty list, zero or null. Seen state is the is_saw column: the server-id
 * methods load matching rows, set is_saw to true and write each one back on its row URI, while
 * markSeen writes the Event object with a user and id filter.
 */
package com.belberio.apps.karaokey.repositories;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.belberio.apps.karaokey.db.table.EventTable;
import com.belberio.apps.karaokey.v2.event.Event;
import com.belberio.apps.karaokey.v2.prefs.UserPrefs;

import java.util.ArrayList;
import java.util.List;

public class EventRepository {
    private static final Uri EVENT_URI = Uri.parse("content://com.belberio.apps.karaokey.provider.karaokeyprovider/event");

    /**
     * Looks up one row by its local _id, passed as a string bind argument. When nothing matches,
     * the result is whatever queryFirst returns.
     */
    public Event findById(Context context, String id) {
        return EventTable.DAO.queryFirst(
                context,
                EVENT_URI,
                "_id = ?",
                new String[]{ id },
                null
        );
    }

    public long insert(Context context, Event event) {
        // The id returned by the insert is copied into the event, so the caller's object can be
        // used later for updates by id.
        long id = EventTable.DAO.insert(context, event);
        event.setId(id);
        return id;
    }

    public List<Event> findByTargetUser(Context context, String target_user_id, String orderBy, boolean isAscending, int offset, int limit) {
        List<Event> events = new ArrayList<>();

        // A null user id skips the query and returns an empty list.
        if (target_user_id != null) {
            String ordering = null;
            if (orderBy != null) {
                // Descending order is requested by appending DESC to the given column:
                // receive_timestamp with isAscending false becomes receive_timestamp DESC.
                ordering = isAscending ? orderBy : orderBy + " DESC";
            }

            Cursor cursor = EventTable.DAO.query(
                    context,
                    EVENT_URI,
                    "target_user_id = ?",
                    new String[]{target_user_id},
                    ordering + " LIMIT " + limit + " OFFSET " + offset
            );
            if (cursor.moveToFirst()) {
                do {
                    events.add(EventTable.DAO.fromCursor(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();

        }

        return events;
    }

    public List<Event> findUnseen(Context context, int limit) {

        List<Event> events = new ArrayList<>();
        String user_uuid = UserPrefs.getUserUuid(context);

        if (user_uuid != null) {
            // Returns only this user's unseen events, newest receive_timestamp first, capped at
            // limit rows.
            Cursor cursor = EventTable.DAO.query(
                    context,
                    EVENT_URI,
                    "target_user_id = ? AND is_saw = 0",
                    new String[]{user_uuid},
                    "receive_timestamp DESC LIMIT " + limit
            );

            if (cursor.moveToFirst()) {
                do {
                    events.add(EventTable.DAO.fromCursor(cursor));
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return events;
    }

    public int countUnseen(Context context) {
        String user_uuid = UserPrefs.getUserUuid(context);

        if (user_uuid != null) {
            int count = EventTable.DAO.count(
                    context,
                    EVENT_URI,
                    "target_user_id = ? AND is_saw = 0",
                    new String[]{user_uuid}
            );
            return count;
        }

        // With no stored user uuid, the unseen count is zero.
        return 0;
    }

    /**
     * Mark an event as read using its server side id
     *
     * @param context the context
     * @param serverId the event server id
     * @return true if marked as read, false otherwise
     */
    public boolean markSeenByServerId(Context context, String serverId) {

        // A null or empty id returns false without touching the provider.
        if (serverId == null || serverId.isEmpty()) {
            return false;
        }
        boolean markedAsRead;

        Cursor cursor = EventTable.DAO.query(
                context,
                EVENT_URI,
                "notification_server_id = ?",
                new String[]{serverId},
                null
        );

        // Only the first matching row is updated, even if several rows share this server id.
        if (cursor.moveToFirst()) {
            ContentValues values = EventTable.DAO.toValues(cursor);
            values.put("is_saw", true);

            // Column 0 of the cursor is used as the row id appended to EVENT_URI, so the update
            // targets that single row.
            Uri uri = ContentUris.withAppendedId(EVENT_URI, cursor.getInt(0));
            int updated = EventTable.DAO.update(context, uri, values);

            markedAsRead = updated > 0;
        } else {
            markedAsRead = false;
        }

        cursor.close();

        return markedAsRead;
    }

    /**
     * Mark every unseen messages as seen
     *
     * @param context the context
     *
     * @return the list of the servers id of marked as read event
     */
    public List<String> markAllSeen(Context context) {

        List<String> list = new ArrayList<>();

        String user_uuid = UserPrefs.getUserUuid(context);

        if (user_uuid != null) {
            Cursor cursor = EventTable.DAO.query(
                    context,
                    EVENT_URI,
                    "target_user_id = ? AND is_saw = 0",
                    new String[]{user_uuid},
                    null
            );

            // Each unseen row of the user is rewritten separately, through its own row URI.
            if (cursor.moveToFirst()) {
                do {
                    ContentValues values = EventTable.DAO.toValues(cursor);
                    values.put("is_saw", true);

                    Uri uri = ContentUris.withAppendedId(EVENT_URI, cursor.getInt(0));
                    int updated = EventTable.DAO.update(context, uri, values);

                    boolean markedAsRead = updated > 0;


                    // Column 2 is read as the server id. Only rows that were actually updated and
                    // have a non-null server id are reported back.
                    String server_id = cursor.getString(2);

                    if (markedAsRead && server_id != null) {
                        list.add(server_id);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return list;
    }

    public Event markSeen(Context context, long id) {
        String user_uuid = UserPrefs.getUserUuid(context);

        if (user_uuid != null) {
            // The event is loaded by id first; a missing row returns null before any write.
            Event event = findById(context, String.valueOf(id));
            if (event == null) {
                return null;
            }
            event.setRead(true);
            // The update also filters on target_user_id, so an event of another user matches no
            // row and null is returned, although the loaded object has already been flagged read.
            int updated = EventTable.DAO.update(
                    context,
                    EVENT_URI,
                    event,
                    "target_user_id = ? AND _id = ?",
                    new String[]{user_uuid, String.valueOf(event.getId())}
            );

            boolean markedAsRead = updated > 0;

            if (markedAsRead) {
                return event;
            }
        }

        return null;
    }
}
