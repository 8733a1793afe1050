package com.belberio.apps.karaokey.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.List;

/**
 * A content provider over one SQLite database whose tables the subclass lists. A URI
 * content://authority/table reaches the table's rows, content://authority/table/id one row.
 */
public abstract class BaseContentProvider extends ContentProvider {

    private DatabaseHelper helper;

    protected abstract String getAuthority();

    protected abstract String getDatabaseName();

    protected abstract int getDatabaseVersion();

    protected abstract Table[] getTables();

    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext(), getDatabaseName(), getDatabaseVersion(), getTables());
        return true;
    }

    private String getTableName(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (getAuthority().equals(uri.getAuthority()) && !segments.isEmpty()) {
            for (Table table : getTables()) {
                if (table.getTableName().equals(segments.get(0))) {
                    return table.getTableName();
                }
            }
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    private static boolean hasId(Uri uri) {
        return uri.getPathSegments().size() > 1;
    }

    private static String getSelection(Uri uri, String selection) {
        if (!hasId(uri)) {
            return selection;
        }
        return selection == null ? "_id = ?" : "_id = ? AND (" + selection + ")";
    }

    private static String[] getSelectionArgs(Uri uri, String[] selectionArgs) {
        if (!hasId(uri)) {
            return selectionArgs;
        }
        int length = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[length + 1];
        args[0] = uri.getLastPathSegment();
        if (length > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, length);
        }
        return args;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(getTableName(uri), projection,
                getSelection(uri, selection), getSelectionArgs(uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String kind = hasId(uri) ? "vnd.android.cursor.item/" : "vnd.android.cursor.dir/";
        return kind + getAuthority() + "." + getTableName(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insertOrThrow(getTableName(uri), null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        String table = getTableName(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                db.insertOrThrow(table, null, value);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return values.length;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(getTableName(uri), values,
                getSelection(uri, selection), getSelectionArgs(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(getTableName(uri),
                getSelection(uri, selection), getSelectionArgs(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
