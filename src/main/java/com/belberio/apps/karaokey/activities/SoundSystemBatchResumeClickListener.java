/*
 * Click handler that passes the test activity's list of buffered players and its list of recorders
 * to BatchUtils, which resumes them together.
 */
package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.soundsystem.batch.BatchUtils;

class SoundSystemBatchResumeClickListener implements android.view.View.OnClickListener {

    final SoundSystemTestActivity activity;

    SoundSystemBatchResumeClickListener(SoundSystemTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        BatchUtils.resumeAudioBufferComponents(activity.bufferAudioPlayerList, activity.bufferAudioRecorderList);
    }

}
