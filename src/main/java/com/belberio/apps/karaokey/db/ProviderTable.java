/*
 * Generic base for data access that goes through the ContentResolver rather than the database
 * itself. Subclasses give a URI string, a projection and conversions between an entity, a Cursor
 * and ContentValues, and the shared insert, update, query and count methods build on those.
 * Insert, bulkInsert and delete always target the subclass URI, while update, query and count take
 * the caller's URI, so a row URI can narrow them.
 */
package com.belberio.apps.karaokey.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public abstract class ProviderTable<E> {
    abstract protected String getUriString();

    abstract public E fromCursor(Cursor cursor);

    abstract public ContentValues toValues(Cursor cursor);

    abstract public ContentValues toValues(E entity);

    abstract protected String[] getProjection();

    public long insert(Context context, E entity) {
        if (entity == null) throw new IllegalArgumentException("entity must not be null");

        ContentValues values = toValues(entity);
        Uri insert = context.getContentResolver().insert(Uri.parse(getUriString()), values);
        // The id is the last path segment of the URI the provider returns, e.g. .../event/42 gives
        // 42.
        return ContentUris.parseId(insert);
    }

    public void bulkInsert(Context context, ContentValues[] values) {
        if (values == null) throw new IllegalArgumentException("values must not be null");

        context.getContentResolver().bulkInsert(Uri.parse(getUriString()), values);
    }

    public int update(Context context, Uri uri, ContentValues contentValue) {
        if (contentValue == null)
            throw new IllegalArgumentException("contentValue must not be null");

        // No selection is passed, so the URI alone chooses the rows; the result is the count of
        // changed rows.
        return context.getContentResolver().update(uri, contentValue, null, null);
    }

    public int update(Context context, Uri uri, E entity, String where, String[] selectionArgs) {
        if (entity == null) throw new IllegalArgumentException("entity must not be null");

        ContentValues values = toValues(entity);
        return context.getContentResolver().update(uri, values, where, selectionArgs);
    }

    public int delete(Context context) {
        // With no selection, the whole table URI is the target.
        return context.getContentResolver().delete(Uri.parse(getUriString()), null, null);
    }

    public Cursor query(Context context, Uri uri, String where, String[] selectionArgs, String order) {
        return query(context, uri, getProjection(), where, selectionArgs, order);
    }

    public Cursor query(Context context, Uri uri, String[] projection, String where, String[]
            selectionArgs, String order) {
        return context.getContentResolver().query(uri, projection, where, selectionArgs, order);
    }

    public E queryFirst(Context context, Uri uri, String where, String[]
            selectionArgs, String order) {
        Cursor cursor = query(context, uri, where, selectionArgs, order);
        E entity = null;
        // Only the first row is converted; with no rows or a null cursor, null is returned.
        if (cursor != null && cursor.moveToFirst()) {
            entity = fromCursor(cursor);
        }
        // The cursor is closed whether or not a row was read.
        if (cursor != null) cursor.close();
        return entity;
    }

    public int count(Context context, Uri uri) {
        return count(context, uri, null, null);
    }

    public int count(Context context, Uri uri, String where, String[] selectionArgs) {
        // The projection is a SQL expression, so the provider has to pass it into the query as is;
        // the single count column is then read back at index 0.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"count(*) AS count"},
                where, selectionArgs, null);
        cursor.moveToFirst();
        int nb = cursor.getInt(0);
        cursor.close();
        return nb;
    }
}
