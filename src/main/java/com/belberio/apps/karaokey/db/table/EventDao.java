/*
 * Maps Event objects to and from rows of the event table through the provider's event URI. Both
 * directions use the positions in EventTable.COLUMNS, so a cursor must follow that order, as the
 * default projection does. Reading picks an Event subclass from the stored type string, and
 * inserting sets is_saw, since toValues leaves it out.
 */
package com.belberio.apps.karaokey.db.table;

import static android.provider.BaseColumns._ID;
import static com.belberio.apps.karaokey.db.table.EventTable.COLUMNS;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.belberio.apps.karaokey.db.ProviderTable;
import com.belberio.apps.karaokey.v2.event.EndRecordProcessingEvent;
import com.belberio.apps.karaokey.v2.event.Event;
import com.belberio.apps.karaokey.v2.event.ProposalEvent;
import com.belberio.apps.karaokey.v2.event.RemoteEvent;
import com.belberio.apps.karaokey.v2.event.UserEvent;

final class EventDao extends ProviderTable<Event> {
    @Override
    protected String getUriString() {
        return "content://com.belberio.apps.karaokey.provider.karaokeyprovider/event";
    }

    @Override
    protected String[] getProjection() {
        return EventTable.COLUMNS;
    }

    @Override
    public ContentValues toValues(Cursor cursor) {
        // Copies a full row by index, turning the integer columns is_read and is_saw back into
        // booleans, where any value above 0 is true.
        ContentValues values = new ContentValues(8);
        values.put(_ID, cursor.getInt(0));
        values.put(COLUMNS[1], cursor.getString(1));
        values.put(COLUMNS[2], cursor.getString(2));
        values.put(COLUMNS[3], cursor.getString(3));
        values.put(COLUMNS[4], cursor.getString(4));
        values.put(COLUMNS[5], cursor.getInt(5) > 0);
        values.put(COLUMNS[6], cursor.getInt(6) > 0);
        values.put(COLUMNS[7], cursor.getLong(7));
        return values;
    }

    @Override
    public ContentValues toValues(Event entity) {
        ContentValues values = new ContentValues(8);
        // A null id is left out, so an insert lets SQLite assign the autoincrement key.
        if (entity.getId() != null) {
            values.put(_ID, entity.getId());
        }
        values.put(COLUMNS[1], entity.getTargetUserId());

        // Only a RemoteEvent carries the server notification id; for any other event the column is
        // left out and stays null on insert.
        if (entity instanceof RemoteEvent) {
            values.put(COLUMNS[2], ((RemoteEvent) entity).getNotificationId2());
        }

        // getNotificationId fills the type column, which buildEvent later reads back and switches
        // on.
        values.put(COLUMNS[3], entity.getNotificationId());
        values.put(COLUMNS[4], entity.getJson());
        values.put(COLUMNS[5], entity.isRead());
        // is_saw is not set here, so update keeps the stored value, and insert adds it because
        // the column is NOT NULL.
        values.put(COLUMNS[7], entity.getTimestamp());
        return values;
    }

    @Override
    public Event fromCursor(Cursor cursor) {
        return buildEvent(cursor);
    }

    public Event buildEvent(Cursor cursor) {
        long id = cursor.getLong(0);
        String targetUserId = cursor.getString(1);
        String notificationId2 = cursor.getString(2);
        String type = cursor.getString(3);
        String data = cursor.getString(4);
        boolean isRead = cursor.getInt(5) > 0;
        // Column 6, is_saw, is skipped here.
        final long timestamp = cursor.getLong(7);

        Event event;
        // Each known type picks a subclass that also receives the raw data string; e.g.
        // "new_follower" builds a UserEvent.
        switch (type) {
            case "new_proposal":
            case "new_comment":
            case "new_player":
            case "new_opencall":
                event = new ProposalEvent(id, targetUserId, notificationId2, type, isRead, data, timestamp);
                break;
            case "friend_welcome":
            case "new_follower":
                event = new UserEvent(id, targetUserId, notificationId2, type, isRead, data, timestamp);
                break;
            case "end_processing":
                event = new EndRecordProcessingEvent(id, targetUserId, notificationId2, type, isRead, data, timestamp);
                break;
            default:
                // An unknown type is logged and falls back to a plain Event, which gets neither
                // the data nor the server notification id.
                Log.e("EventTable", "The type of event is unknow : " + type);
                event = new Event(id, targetUserId, type, isRead, timestamp);
                break;
        }
        return event;
    }

    @Override
    public long insert(Context context, Event entity) {
        if (entity == null) throw new IllegalArgumentException("entity must not be null");

        ContentValues values = toValues(entity);
        // new item is automatically not saw
        values.put(COLUMNS[6], false);

        // Same URI and id parsing as the base insert.
        Uri insert = context.getContentResolver().insert(Uri.parse(getUriString()), values);
        return ContentUris.parseId(insert);
    }

}
