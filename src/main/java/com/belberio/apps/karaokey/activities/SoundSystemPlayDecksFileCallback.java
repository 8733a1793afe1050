/*
 * Plays decks on the latency engine with the flag set to true. It uses the chosen file and a
 * record path derived from it.
 */
package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.util.OnFileSelectedListener;

import java.io.File;

class SoundSystemPlayDecksFileCallback implements OnFileSelectedListener {

    final SoundSystemPlayDecksClickListener parent;

    SoundSystemPlayDecksFileCallback(SoundSystemPlayDecksClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFileSelected(File file) {
        // Every ".mp3" is replaced with "_record.mp3", so /Music/a.mp3 pairs with
        // /Music/a_record.mp3; a path without ".mp3" stays unchanged.
        final File fileRecord = new File(file.getAbsolutePath().replace(".mp3", "_record.mp3"));
        parent.activity.latencyEngine.playDecks(true, file.getAbsolutePath(), fileRecord.getAbsolutePath());
    }
}
