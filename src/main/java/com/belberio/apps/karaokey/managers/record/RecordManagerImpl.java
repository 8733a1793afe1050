/*
 * Persists recording state as JSON in a private SharedPreferences file: one raw record, one
 * record, and two lists of SynchronizedRecord, each under its own key. The two lists are the
 * synchronized list and the pending list. Each of the four values has its own lock, so within one
 * instance a list change is a read-modify-write step that does not interleave with another. A
 * successful list change is followed by a notification to registered listeners on the main thread;
 * when the caller is on another thread, a notifier Runnable is posted there. Re-upload links come
 * from a blocking API call that is retried on RetrofitError.
 */
package com.belberio.apps.karaokey.managers.record;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.belberio.apps.karaokey.models.ReUploadLink;
import com.belberio.apps.karaokey.models.record.RawRecord;
import com.belberio.apps.karaokey.models.record.Record;
import com.belberio.apps.karaokey.models.record.RecordIntent;
import com.belberio.apps.karaokey.models.record.SynchronizedRecord;
import com.belberio.apps.karaokey.network.RecordApiService;
import com.belberio.apps.karaokey.network.model.RecordUpload;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.RetrofitError;

import static com.belberio.apps.karaokey.v2.util.Preconditions.checkNotNull;

public class RecordManagerImpl implements RecordManager {

    /* package */ static final String KEY_1 = "RecordManagerImpl.Keys.KEY_1";
    /* package */ static final String KEY_2 = "RecordManagerImpl.Keys.KEY_2";
    /* package */ static final String KEY_3 = "RecordManagerImpl.Keys.KEY_3";
    /* package */ static final String KEY_4 = "RecordManagerImpl.Keys.KEY_4";

    /**
     * Gson needs the full generic type to rebuild List<SynchronizedRecord>; the TypeToken subclass
     * captures it despite erasure.
     */
    private static final Type recordListType = new SynchronizedRecordListType().getType();

    private final Context context;
    private final Gson gson;
    private final RecordApiService apiService;
    private final SharedPreferences preferences;
    /**
     * There is one lock per stored value, so saving the raw record never waits on a list update
     * and vice versa.
     */
    private final Object rawRecordLock;
    private final Object recordLock;
    private final Object recordListLock;
    private final Object pendingListLock;
    /**
     * Guarded by synchronizing on the list itself; addListener keeps it free of equal duplicates.
     */
    private final List<RecordManagerListener> listeners;
    /**
     * Bound to the main looper, so notifications posted from other threads run there.
     */
    private final Handler handler;

    public RecordManagerImpl(Application app,
                             RecordApiService apiService) {
        checkNotNull(app);
        checkNotNull(apiService);
        this.apiService = apiService;
        context = app.getApplicationContext();

        preferences = context.getSharedPreferences("RecordManagerImpl", Context.MODE_PRIVATE);
        // The adapter keeps the concrete RecordIntent subclass for any RecordIntent-typed value
        // met while writing or reading stored objects.
        final GsonBuilder gsonBuilder = new GsonBuilder()
                .registerTypeAdapter(RecordIntent.class, new RecordIntentAdapter());
        gson = gsonBuilder.create();

        rawRecordLock = new Object();
        recordLock = new Object();
        recordListLock = new Object();
        pendingListLock = new Object();
        listeners = new ArrayList<>();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public boolean saveRawRecord(@Nullable RawRecord rawRecord) {
        synchronized (rawRecordLock) {
            SharedPreferences.Editor editor = preferences.edit();
            // A null argument clears the stored value instead of writing a JSON null.
            if (rawRecord == null) {
                editor.remove(KEY_1);
            } else {
                String jsonRawRecord = gson.toJson(rawRecord);
                editor.putString(KEY_1, jsonRawRecord);
            }
            // commit writes synchronously and reports whether the write succeeded, which becomes
            // the return value.
            return editor.commit();
        }
    }

    @Nullable
    @Override
    public RawRecord getRawRecord() {
        synchronized (rawRecordLock) {
            // Returns null when nothing has been saved, or after a null save.
            String rawRecordJson = preferences.getString(KEY_1, null);
            RawRecord rawRecord = null;
            if (rawRecordJson != null) {
                rawRecord = gson.fromJson(rawRecordJson, RawRecord.class);
            }

            return rawRecord;
        }
    }

    @Override
    public boolean saveRecord(@Nullable Record record) {
        synchronized (recordLock) {
            SharedPreferences.Editor editor = preferences.edit();
            if (record == null) {
                editor.remove(KEY_2);
            } else {
                String jsonRecord = gson.toJson(record);
                editor.putString(KEY_2, jsonRecord);
            }
            return editor.commit();
        }
    }

    @Nullable
    @Override
    public Record getRecord() {
        synchronized (recordLock) {
            String recordJson = preferences.getString(KEY_2, null);
            Record record = null;
            if (recordJson != null) {
                record = gson.fromJson(recordJson, Record.class);
            }

            return record;
        }
    }

    @Override
    public boolean addSynchronizedRecord(@NonNull SynchronizedRecord record) {
        checkNotNull(record);

        List<SynchronizedRecord> syncList;
        boolean saved;
        synchronized (recordListLock) {
            // The list is reloaded from preferences on each change, so the stored JSON is the only
            // copy of the state.
            syncList = loadSynchronizedRecords();

            if (null == syncList) {
                syncList = new ArrayList<>(1);
            }
            // There is no duplicate check. Adding a record whose id is already stored keeps both
            // entries, and a later remove drops them both.
            syncList.add(record);
            saved = saveSynchronizedRecords(syncList);
        }
        // Listeners hear of the change only after a successful commit, and outside the list lock.
        if (saved) {
            notifyRecordsChanged();
        }
        return saved;
    }

    @Override
    public boolean removeSynchronizedRecord(@NonNull SynchronizedRecord record) {
        checkNotNull(record);

        boolean saved = false;
        synchronized (recordListLock) {
            List<SynchronizedRecord> syncList = loadSynchronizedRecords();

            // Nothing stored means nothing to remove, so this returns false without notifying.
            if (null == syncList) {
                return false;
            }

            // The list is rewritten even when no entry matched, so a successful commit still
            // notifies listeners.
            saved = saveSynchronizedRecords(removeRecordFromList(syncList, record));
        }
        if (saved) {
            notifyRecordsChanged();
        }
        return saved;
    }

    @Override
    @NonNull
    public List<SynchronizedRecord> getSynchronizedRecords() {
        List<SynchronizedRecord> list;
        synchronized (recordListLock) {
            list = loadSynchronizedRecords();
            if (null == list) {
                // Otherwise a fresh deserialized list is returned on each call, and changing it
                // does not touch storage. The empty fallback is immutable.
                list = Collections.emptyList();
            }
        }
        return list;
    }

    @Override
    public boolean addPendingRecord(@NonNull SynchronizedRecord record) {
        checkNotNull(record);

        boolean saved;
        synchronized (pendingListLock) {
            // Same read-modify-write pattern as the synchronized list, under its own key and lock.
            List<SynchronizedRecord> pendingList = loadPendingRecords();

            if (null == pendingList) {
                pendingList = new ArrayList<>(1);
            }
            pendingList.add(record);
            saved = savePendingRecords(pendingList);
        }
        if (saved) {
            notifyPendingRecordsChanged();
        }

        return saved;
    }

    @Override
    public boolean removePendingRecord(@NonNull SynchronizedRecord record) {
        checkNotNull(record);

        boolean saved;
        synchronized (pendingListLock) {
            List<SynchronizedRecord> list = loadPendingRecords();

            if (null == list) {
                return false;
            }

            saved = savePendingRecords(removeRecordFromList(list, record));
        }

        if (saved) {
            notifyPendingRecordsChanged();
        }
        return saved;
    }

    @Override
    public List<SynchronizedRecord> getPendingRecords() {
        List<SynchronizedRecord> list;
        synchronized (pendingListLock) {
            list = loadPendingRecords();
            if (null == list) {
                list = Collections.emptyList();
            }
        }
        return list;
    }

    @Override
    public ReUploadLink getReUploadLink(@NonNull SynchronizedRecord record) {
        // A retry count of 2 allows up to three calls; see requestReUploadLink.
        return requestReUploadLink(record, 2);
    }

    @Override
    public void addListener(@NonNull RecordManagerListener listener) {
        checkNotNull(listener);

        synchronized (listeners) {
            // contains uses equals, so registering the same listener twice has no effect.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    @Override
    public void removeListener(@NonNull RecordManagerListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    @Nullable
    private List<SynchronizedRecord> loadSynchronizedRecords() {
        return loadRecordList(KEY_3);
    }

    @Nullable
    private List<SynchronizedRecord> loadPendingRecords() {
        return loadRecordList(KEY_4);
    }

    @Nullable
    private List<SynchronizedRecord> loadRecordList(@NonNull String key) {
        String json = preferences.getString(key, null);
        List<SynchronizedRecord> list;
        if (json != null) {
            // Returns null rather than an empty list when the key is absent. Callers map that null
            // to an empty list or to false.
            list = gson.fromJson(json, recordListType);
        } else {
            list = null;
        }
        return list;
    }

    /**
     * Builds a new list holding every entry whose synchronized record id differs from the given
     * record's, leaving the input untouched. For example, removing id 7 from [7, 3, 7] gives [3].
     * The given record's id must be non-null, since equals is called on it.
     */
    @NonNull
    private List<SynchronizedRecord> removeRecordFromList(@NonNull List<SynchronizedRecord> list,
                                                          @NonNull SynchronizedRecord record) {
        checkNotNull(list);
        checkNotNull(record);
        final int count = list.size();
        final List<SynchronizedRecord> resultList = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            SynchronizedRecord current = list.get(i);
            if (!record.getSynchronizedRecordId().equals(current.getSynchronizedRecordId())) {
                resultList.add(current);
            }
        }
        return resultList;
    }

    private boolean saveSynchronizedRecords(@NonNull List<SynchronizedRecord> list) {
        return saveRecordList(list, KEY_3);
    }

    private boolean savePendingRecords(@NonNull List<SynchronizedRecord> list) {
        return saveRecordList(list, KEY_4);
    }

    private boolean saveRecordList(@NonNull List<SynchronizedRecord> list,
                                   @NonNull String key) {
        checkNotNull(list);

        final SharedPreferences.Editor editor = preferences.edit();
        // An empty list deletes the key. A list emptied by removals therefore reads back as null
        // and then as empty, the same as one never saved.
        if (list.isEmpty()) {
            editor.remove(key);
        } else {
            String json = gson.toJson(list);
            editor.putString(key, json);
        }
        return editor.commit();
    }

    /* package */ final void notifyRecordsChanged() {
        // Called off the main thread, this posts a RecordsChangedNotifier that calls back in on
        // the main thread, so listeners always run there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new RecordsChangedNotifier(this));
            return;
        }

        synchronized (listeners) {
            // Iterating over a copy lets a listener add or remove listeners from its callback
            // without a ConcurrentModificationException. The lock is reentrant for that same
            // thread.
            final List<RecordManagerListener> snapshot = new ArrayList<>(listeners);
            final int count = snapshot.size();
            for (int i = 0; i < count; i++) {
                final RecordManagerListener listener = snapshot.get(i);
                listener.onRecordsChanged();
            }
        }
    }

    /* package */ final void notifyPendingRecordsChanged() {
        // Same thread hop as notifyRecordsChanged, using RecordsSyncedNotifier for the
        // pending-list callback.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new RecordsSyncedNotifier(this));
            return;
        }

        synchronized (listeners) {
            final List<RecordManagerListener> snapshot = new ArrayList<>(listeners);
            final int count = snapshot.size();
            for (int i = 0; i < count; i++) {
                final RecordManagerListener listener = snapshot.get(i);
                listener.onPendingRecordsChanged();
            }
        }
    }

    /**
     * Blocking call on the caller's thread. On a RetrofitError it recurses with one fewer retry;
     * with retryCount 2 the calls use 2, 1 and 0. If the third call also fails, the link is built
     * from that last error with ReUploadLink.from. Exceptions other than RetrofitError are not
     * caught.
     */
    @NonNull
    private ReUploadLink requestReUploadLink(@NonNull SynchronizedRecord record,
                                             int retryCount) {
        checkNotNull(record);

        ReUploadLink link;
        try {
            RecordUpload recordUpload = apiService.getReUploadLink(record.getSynchronizedRecordId());
            link = new ReUploadLink(recordUpload.getRecordUploadUrl(), 0);
        } catch (RetrofitError retrofitError) {
            if (retryCount > 0) {
                link = requestReUploadLink(record, retryCount - 1);
            } else {
                link = ReUploadLink.from(retrofitError);
            }
        }

        return link;
    }

}
