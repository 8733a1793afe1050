package com.belberio.apps.karaokey.activities.afterrecord;

import com.belberio.apps.karaokey.models.AudioTrack;
import com.belberio.apps.karaokey.soundsystem.bufferaudioplayer.BufferAudioPlayerInterface;

/*
 * -- Données pour une entrée de la liste des pistes --------------------------
 */
public class TrackEntry {

    /**
     * Index of the track
     */
    public int index;

    /**
     * The AudioTrack object
     */
    public AudioTrack track;

    /**
     * The Player of this track
     */
    public BufferAudioPlayerInterface player;

    //==============================================================================================
    // Constructor
    //==============================================================================================

    public TrackEntry(int index, AudioTrack track, BufferAudioPlayerInterface player) {
        // Plain holder of a track, its player and its list index. All fields are public and
        // mutable.
        this.index = index;
        this.track = track;
        this.player = player;
    }
}
