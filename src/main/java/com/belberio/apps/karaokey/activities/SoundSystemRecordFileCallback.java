/*
 * Plays decks on the latency engine with the flag set to false. It uses the chosen file and a
 * record path derived from it.
 */
package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.util.OnFileSelectedListener;

import java.io.File;

class SoundSystemRecordFileCallback implements OnFileSelectedListener {

    final SoundSystemRecordClickListener parent;

    SoundSystemRecordFileCallback(SoundSystemRecordClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFileSelected(File file) {
        // Every ".mp3" becomes "_record.mp3", so /Music/b.mp3 pairs with /Music/b_record.mp3; a
        // path without ".mp3" stays unchanged.
        final File fileRecord = new File(file.getAbsolutePath().replace(".mp3", "_record.mp3"));
        parent.activity.latencyEngine.playDecks(false, file.getAbsolutePath(), fileRecord.getAbsolutePath());
    }
}
