/*
 * Contract for a karaoke loader. A caller picks one load method, registers listeners, then calls
 * start(). The outcome arrives either as success with an Intent to launch or as failure. Loading
 * work calls the notify methods, and cancel() stops a running load early.
 */
package com.belberio.apps.karaokey.v2.karaoke.loading;

import android.content.Intent;

import com.belberio.apps.karaokey.models.record.RawRecord;
import com.belberio.apps.karaokey.models.record.RecordIntent;

/**
 * An object able to load a karaoke.
 */
public interface LoadingManager {

    void loadRecordIntent(RecordIntent recordIntent);

    void loadRawRecord(RawRecord recordIntent);

    void loadRawRecordLegacy(RawRecord recordIntent);

    boolean start();

    boolean addListener(LoadingListener listener);

    void cancel();

    boolean removeListener(LoadingListener listener);

    void notifySuccess(Intent caller);

    void notifyFailure();
}
