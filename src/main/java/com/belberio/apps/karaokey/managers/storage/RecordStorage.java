/*
 * Declares per-record voice file access, deletion, bulk clearing and size reporting.
 */
package com.belberio.apps.karaokey.managers.storage;

import com.belberio.apps.karaokey.models.record.Record;

import java.io.File;

public interface RecordStorage {

    File getVoiceFile(Record record);

    boolean isValid();

    float getSizeInMb();

    boolean deleteRecord(Record record);

}
