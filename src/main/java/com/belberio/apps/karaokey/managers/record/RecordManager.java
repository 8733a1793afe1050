package com.belberio.apps.karaokey.managers.record;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.belberio.apps.karaokey.models.ReUploadLink;
import com.belberio.apps.karaokey.models.record.RawRecord;
import com.belberio.apps.karaokey.models.record.Record;
import com.belberio.apps.karaokey.models.record.SynchronizedRecord;

import java.util.List;

/**
 * Only one raw record and one record are stored at a time.
 */
public interface RecordManager {

    /**
     * Passing null clears the stored raw record; the result says whether the change was persisted.
     */
    boolean saveRawRecord(@Nullable RawRecord rawRecord);

    /**
     * Null when nothing is stored.
     */
    @Nullable
    RawRecord getRawRecord();

    /**
     * Passing null clears the stored record; the result says whether the change was persisted.
     */
    boolean saveRecord(@Nullable Record record);

    @Nullable
    Record getRecord();

    /**
     * Add a SynchronizedRecord to the list of SynchronizedRecord records.
     *
     * @param record SynchronizedRecord to add.
     */
    boolean addSynchronizedRecord(@NonNull SynchronizedRecord record);

    /**
     * Remove a SynchronizedRecord from the list of SynchronizedRecord records.
     *
     * @param record SynchronizedRecord to remove.
     */
    boolean removeSynchronizedRecord(@NonNull SynchronizedRecord record);

    /**
     * @return A list of SynchronizedRecord records.
     */
    @NonNull
    List<SynchronizedRecord> getSynchronizedRecords();

    /**
     * Add a Synchronized Record to the list of pending records (see {@link #getPendingRecords()}).
     */
    boolean addPendingRecord(@NonNull SynchronizedRecord record);

    /**
     * Remove a Synchronized Record from the list of pending records (see {@link #getPendingRecords()}).
     */
    boolean removePendingRecord(@NonNull SynchronizedRecord record);

    /**
     * @return the list of pending records.
     */
    List<SynchronizedRecord> getPendingRecords();

    /**
     * Request a re-upload link associated to the given record.
     *
     * @param record record.
     * @return link dedicated to the record.
     */
    ReUploadLink getReUploadLink(@NonNull SynchronizedRecord record);

    /**
     * Adding the same listener twice has no effect; callbacks arrive on the main thread.
     */
    void addListener(@NonNull RecordManagerListener listener);

    void removeListener(@NonNull RecordManagerListener listener);
}
