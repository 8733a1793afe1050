/*
 * Declares file operations for one voice recording per RecordIntent id, plus bulk clearing and
 * size reporting.
 */
package com.belberio.apps.karaokey.managers.storage;

import com.belberio.apps.karaokey.models.record.RecordIntent;

import java.io.File;

public interface VoiceStorage {

    File createVoiceFile(RecordIntent intent);

    boolean isValid();

    float getSizeInMb();

    File getVoiceFile(RecordIntent intent);

    boolean deleteVoiceFile(RecordIntent intent);
}
