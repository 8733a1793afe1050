/*
 * Answers the prompt to restore a stored raw record.
 */
package com.belberio.apps.karaokey.v2.home;

import com.belberio.apps.karaokey.callbacks.ToolbarListener;
import com.belberio.apps.karaokey.models.record.RawRecord;
import com.belberio.apps.karaokey.v2.karaoke.loading.LoadingActivity;

class RawRecordRestoreListener implements ToolbarListener {
    final HomeActivity homeActivity;
    final RawRecord record;

    RawRecordRestoreListener(HomeActivity activity, RawRecord rawRecord) {
        this.homeActivity = activity;
        this.record = rawRecord;
    }

    @Override
    public void onClose() {
        // Resumes work on the stored raw record in LoadingActivity.
        LoadingActivity.startWithRawRecord(homeActivity,
                record);
    }

    @Override
    public void onBack() {
        // Discards the raw record by clearing the stored one; its voice file is deleted only if
        // that save reports success, so a failed clear keeps the audio for a later prompt.
        if (homeActivity.recordManager.saveRawRecord((RawRecord) null)) {
            homeActivity.voiceStorage.deleteVoiceFile(record.getRecordIntent());
        }
    }
}
