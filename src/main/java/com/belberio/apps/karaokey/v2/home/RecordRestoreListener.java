/*
 * Answers the prompt to restore a stored record.
 */
package com.belberio.apps.karaokey.v2.home;

import com.belberio.apps.karaokey.activities.FinalizeRecordActivity;
import com.belberio.apps.karaokey.callbacks.ToolbarListener;
import com.belberio.apps.karaokey.models.record.Record;

class RecordRestoreListener implements ToolbarListener {
    final HomeActivity homeActivity;
    final Record record;

    RecordRestoreListener(HomeActivity activity, Record recordToRestore) {
        this.homeActivity = activity;
        this.record = recordToRestore;
    }

    @Override
    public void onClose() {
        // Continues the stored record in FinalizeRecordActivity.
        FinalizeRecordActivity.start(homeActivity, record);
    }

    @Override
    public void onBack() {
        // Discards the record by clearing the stored one; its voice file is deleted only when that
        // save reports success, so a failed clear leaves the file in place.
        if (homeActivity.recordManager.saveRecord((Record) null)) {
            homeActivity.voiceStorage.deleteVoiceFile(record.getRecordIntent());
        }
    }
}
