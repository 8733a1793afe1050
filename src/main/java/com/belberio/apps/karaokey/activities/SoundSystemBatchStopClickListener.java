/*
 * Click handler that stops and then destroys the test activity's buffered players and recorders,
 * passing both lists to BatchUtils.
 */
package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.soundsystem.batch.BatchUtils;

class SoundSystemBatchStopClickListener implements android.view.View.OnClickListener {

    final SoundSystemTestActivity activity;

    SoundSystemBatchStopClickListener(SoundSystemTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        // Stop runs before destroy, so the components are halted before they are released.
        BatchUtils.stopAudioBufferComponents(activity.bufferAudioPlayerList, activity.bufferAudioRecorderList);
        BatchUtils.destroyAudioBufferComponents(activity.bufferAudioPlayerList, activity.bufferAudioRecorderList);
    }

}
