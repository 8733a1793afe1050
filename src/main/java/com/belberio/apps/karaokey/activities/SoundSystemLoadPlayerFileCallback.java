/*
 * Puts a new BufferAudioPlayer for the chosen file into slot 0, replacing whatever was there, and
 * registers the test activity as its observer.
 */
package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.soundsystem.bufferaudioplayer.BufferAudioPlayer;
import com.belberio.apps.karaokey.util.OnFileSelectedListener;

import java.io.File;

class SoundSystemLoadPlayerFileCallback implements OnFileSelectedListener {

    final SoundSystemLoadPlayerClickListener parent;

    SoundSystemLoadPlayerFileCallback(SoundSystemLoadPlayerClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFileSelected(File file) {
        parent.activity.bufferAudioPlayers[0] = new BufferAudioPlayer(file.getAbsolutePath());
        // The observer comes from casting activity.context, so that context must be the
        // SoundSystemTestActivity itself.
        parent.activity.bufferAudioPlayers[0].setBufferAudioPlayerObserver((SoundSystemTestActivity) parent.activity.context);
    }
}
