/*
 * Runs after a file is chosen in the create-players browser. It fills the test activity's player
 * and recorder arrays, then builds the lists that the batch play, pause, resume and stop buttons
 * pass to BatchUtils. Six players are created from fixed audio paths in the external storage Music
 * folder, and one recorder targets a WAV file in the same folder. Slots 0 to 5 of
 * bufferAudioPlayers and slot 0 of bufferAudioRecorders are written, so those arrays need at least
 * six elements and one element, or the writes throw ArrayIndexOutOfBoundsException.
 */
package com.belberio.apps.karaokey.activities;

import android.os.Environment;

import com.belberio.apps.karaokey.soundsystem.bufferaudioplayer.BufferAudioPlayer;
import com.belberio.apps.karaokey.soundsystem.bufferaudiorecorder.BufferAudioRecorder;
import com.belberio.apps.karaokey.util.OnFileSelectedListener;

import java.io.File;
import java.util.ArrayList;

class SoundSystemCreatePlayersFileCallback implements OnFileSelectedListener {

    final SoundSystemCreatePlayersClickListener parent;

    SoundSystemCreatePlayersFileCallback(SoundSystemCreatePlayersClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFileSelected(File file) {
        // Each path is the storage root's absolute path followed by a relative part. Slot 0 gets
        // its own file, and slots 1 to 5 all get one shared path.
        parent.activity.bufferAudioPlayers[0] = new BufferAudioPlayer(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Music/Benjamin Francis Leftwich - Shine (Axmod Remix).mp3");
        parent.activity.bufferAudioPlayers[1] = new BufferAudioPlayer(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Music/Calvin Harris - Feel So Close (Housejunkee Edit).mp3");
        parent.activity.bufferAudioPlayers[2] = new BufferAudioPlayer(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Music/Calvin Harris - Feel So Close (Housejunkee Edit).mp3");
        parent.activity.bufferAudioPlayers[3] = new BufferAudioPlayer(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Music/Calvin Harris - Feel So Close (Housejunkee Edit).mp3");
        parent.activity.bufferAudioPlayers[4] = new BufferAudioPlayer(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Music/Calvin Harris - Feel So Close (Housejunkee Edit).mp3");
        parent.activity.bufferAudioPlayers[5] = new BufferAudioPlayer(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Music/Calvin Harris - Feel So Close (Housejunkee Edit).mp3");

        File fileRecord1 = new File(Environment.getExternalStorageDirectory() + "/Music/aaaaRecord1.wav");
        parent.activity.bufferAudioRecorders[0] = new BufferAudioRecorder(fileRecord1.getAbsolutePath());

        // New lists replace any earlier ones on every selection, so components built by a previous
        // selection can no longer be reached from the batch buttons. The capacities of 6 and 1
        // match the number of items added.
        parent.activity.bufferAudioPlayerList = new ArrayList<>(6);
        parent.activity.bufferAudioPlayerList.add(parent.activity.bufferAudioPlayers[0]);
        parent.activity.bufferAudioPlayerList.add(parent.activity.bufferAudioPlayers[1]);
        parent.activity.bufferAudioPlayerList.add(parent.activity.bufferAudioPlayers[2]);
        parent.activity.bufferAudioPlayerList.add(parent.activity.bufferAudioPlayers[3]);
        parent.activity.bufferAudioPlayerList.add(parent.activity.bufferAudioPlayers[4]);
        parent.activity.bufferAudioPlayerList.add(parent.activity.bufferAudioPlayers[5]);
        parent.activity.bufferAudioRecorderList = new ArrayList<>(1);
        parent.activity.bufferAudioRecorderList.add(parent.activity.bufferAudioRecorders[0]);
    }
}
