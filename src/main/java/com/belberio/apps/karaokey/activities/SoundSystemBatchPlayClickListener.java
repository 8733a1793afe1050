package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.soundsystem.batch.BatchUtils;

/**
 * Click handler that passes the test activity's list of buffered players and its list of recorders
 * to BatchUtils, which starts them together.
 */
class SoundSystemBatchPlayClickListener implements android.view.View.OnClickListener {

    final SoundSystemTestActivity activity;

    SoundSystemBatchPlayClickListener(SoundSystemTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        BatchUtils.playAudioBufferComponents(activity.bufferAudioPlayerList, activity.bufferAudioRecorderList);
    }

}
