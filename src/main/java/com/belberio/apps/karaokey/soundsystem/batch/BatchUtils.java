package com.belberio.apps.karaokey.soundsystem.batch;

import com.belberio.apps.karaokey.soundsystem.SoundSystem;
import com.belberio.apps.karaokey.soundsystem.bufferaudioplayer.BufferAudioPlayerInterface;
import com.belberio.apps.karaokey.soundsystem.bufferaudiorecorder.BufferAudioRecorderInterface;

import java.util.List;

/**
 * Utility tools for audio components batch operations.
 *
 */
public class BatchUtils extends NativeBatchUtils {

    /*
     * --------------------------------------------------------------------------------------------
     * Public operations
     * --------------------------------------------------------------------------------------------
     */
    /**
     * Launch audio buffer components play.
     *
     * @param audioPlayersList   The list of audio player to launch play process.
     * @param audioRecordersList The list of audio recorder to launch play process.
     */
    public static void playAudioBufferComponents(List<BufferAudioPlayerInterface> audioPlayersList,
                                                 List<BufferAudioRecorderInterface> audioRecordersList) {
        // Every batch operation needs the started SoundSystem singleton. Without it this throws
        // before any native call.
        if (!SoundSystem.getInstance().isStarted()) {
            throw new IllegalStateException(
                    "Can't perform playAudioBufferComponents(List<BufferAudioPlayerInterface>, List<BufferAudioRecorderInterface>). SoundSystem is invalid.");
        }
        // An empty player list makes the whole call a no-op, even if recorders are given, so
        // recorders are only sent along with at least one player. A null player list throws
        // NullPointerException here.
        if (!audioPlayersList.isEmpty()) {
            int[] playersId = buildPlayersArray(audioPlayersList);
            // buildPlayersArray returns null only for an empty list, which the check above already
            // excludes.
            if (playersId != null) {
                int[] recordersId = null;
                int audioRecordersCount = 0;
                // A null recorder list reaches native code as a null array with count 0. An empty
                // list does the same, because buildRecorderArray returns null and size() is 0.
                if (audioRecordersList != null) {
                    recordersId = buildRecorderArray(audioRecordersList);
                    audioRecordersCount = audioRecordersList.size();
                }
                // Each count is the list size and equals the array length. For example, 3 players
                // and 2 recorders send arrays of length 3 and 2.
                batch_buffer_audio_components_play(playersId, audioPlayersList.size(), recordersId,
                        audioRecordersCount);
            }
        }
    }

    /**
     * Launch audio buffer components pause.
     *
     * @param audioPlayersList   The list of audio player to launch pause process.
     * @param audioRecordersList The list of audio recorder to launch pause process.
     */
    public static void pauseAudioBufferComponents(List<BufferAudioPlayerInterface> audioPlayersList,
                                                  List<BufferAudioRecorderInterface> audioRecordersList) {
        // Same rules as playAudioBufferComponents: SoundSystem must be started, an empty player
        // list is a no-op, and null or empty recorders are sent as a null array with count 0.
        if (!SoundSystem.getInstance().isStarted()) {
            throw new IllegalStateException(
                    "Can't perform pauseAudioBufferComponents(List<BufferAudioPlayerInterface>, List<BufferAudioRecorderInterface>). SoundSystem is invalid.");
        }
        if (!audioPlayersList.isEmpty()) {
            int[] playersId = buildPlayersArray(audioPlayersList);
            if (playersId != null) {
                int[] recordersId = null;
                int audioRecordersCount = 0;
                if (audioRecordersList != null) {
                    recordersId = buildRecorderArray(audioRecordersList);
                    audioRecordersCount = audioRecordersList.size();
                }
                batch_buffer_audio_components_pause(playersId, audioPlayersList.size(), recordersId,
                        audioRecordersCount);
            }
        }
    }

    /**
     * Launch audio buffer components resume.
     *
     * @param audioPlayersList   The list of audio player to launch resume process.
     * @param audioRecordersList The list of audio recorder to launch resume process.
     */
    public static void resumeAudioBufferComponents(List<BufferAudioPlayerInterface> audioPlayersList,
                                                   List<BufferAudioRecorderInterface> audioRecordersList) {
        // Same rules as playAudioBufferComponents: SoundSystem must be started, an empty player
        // list is a no-op, and null or empty recorders are sent as a null array with count 0.
        if (!SoundSystem.getInstance().isStarted()) {
            throw new IllegalStateException(
                    "Can't perform resumeAudioBufferComponents(List<BufferAudioPlayerInterface>, List<BufferAudioRecorderInterface>). SoundSystem is invalid.");
        }
        if (!audioPlayersList.isEmpty()) {
            int[] playersId = buildPlayersArray(audioPlayersList);
            if (playersId != null) {

                int[] recordersId = null;
                int audioRecordersCount = 0;
                if (audioRecordersList != null) {
                    recordersId = buildRecorderArray(audioRecordersList);
                    audioRecordersCount = audioRecordersList.size();
                }
                batch_buffer_audio_components_resume(playersId, audioPlayersList.size(),
                        recordersId, audioRecordersCount);
            }
        }
    }

    /**
     * Launch audio buffer components stop.
     *
     * @param audioPlayersList   The list of audio player to launch stop process.
     * @param audioRecordersList The list of audio recorder to launch stop process.
     */
    public static void stopAudioBufferComponents(List<BufferAudioPlayerInterface> audioPlayersList,
                                                 List<BufferAudioRecorderInterface> audioRecordersList) {
        // Same rules as playAudioBufferComponents: SoundSystem must be started, an empty player
        // list is a no-op, and null or empty recorders are sent as a null array with count 0.
        if (!SoundSystem.getInstance().isStarted()) {
            throw new IllegalStateException(
                    "Can't perform stopAudioBufferComponents(List<BufferAudioPlayerInterface>, List<BufferAudioRecorderInterface>). SoundSystem is invalid.");
        }
        if (!audioPlayersList.isEmpty()) {
            int[] playersId = buildPlayersArray(audioPlayersList);
            if (playersId != null) {
                int[] recordersId = null;
                int audioRecordersCount = 0;
                if (audioRecordersList != null) {
                    recordersId = buildRecorderArray(audioRecordersList);
                    audioRecordersCount = audioRecordersList.size();
                }
                batch_buffer_audio_components_stop(playersId, audioPlayersList.size(), recordersId,
                        audioRecordersCount);
            }
        }
    }

    /**
     * Launch audio buffer components destroy.
     *
     * @param audioPlayersList   The list of audio player to launch destroy process.
     * @param audioRecordersList The list of audio recorder to launch destroy process.
     */
    public static void destroyAudioBufferComponents(List<BufferAudioPlayerInterface> audioPlayersList,
                                                    List<BufferAudioRecorderInterface> audioRecordersList) {
        // Same rules as playAudioBufferComponents: SoundSystem must be started, an empty player
        // list is a no-op, and null or empty recorders are sent as a null array with count 0.
        if (!SoundSystem.getInstance().isStarted()) {
            throw new IllegalStateException(
                    "Can't perform destroyAudioBufferComponents(List<BufferAudioPlayerInterface>, List<BufferAudioRecorderInterface>). SoundSystem is invalid.");
        }
        if (!audioPlayersList.isEmpty()) {
            int[] playersId = buildPlayersArray(audioPlayersList);
            if (playersId != null) {
                int[] recordersId = null;
                int audioRecordersCount = 0;
                if (audioRecordersList != null) {
                    recordersId = buildRecorderArray(audioRecordersList);
                    audioRecordersCount = audioRecordersList.size();
                }
                batch_buffer_audio_components_destroy(playersId, audioPlayersList.size(),
                        recordersId, audioRecordersCount);
            }
        }
    }

    /**
     * Synchronize the list of audio players position.
     *
     * @param audioPlayersList The list of audio player to apply sync.
     * @param position         The position to seek all players to.
     */
    public static void setAudioBufferPlayersPosition(List<BufferAudioPlayerInterface> audioPlayersList, int position) {
        // Requires a started SoundSystem, and an empty list is a no-op. Players only; recorders
        // are not involved.
        if (!SoundSystem.getInstance().isStarted()) {
            throw new IllegalStateException(
                    "Can't perform playAudioBufferPlayers(List<BufferAudioPlayerInterface>). SoundSystem is invalid.");
        }

        if (!audioPlayersList.isEmpty()) {
            int[] playersId = buildPlayersArray(audioPlayersList);
            if (playersId != null) {
                // One native call applies the same position to every listed player.
                batch_buffer_audio_components_seek_to_position(playersId, audioPlayersList.size(), position);
            }
        }
    }

    /*
     * --------------------------------------------------------------------------------------------
     * Private operations
     * --------------------------------------------------------------------------------------------
     */
    /**
     * Build Audio Players from the list of audio players.
     *
     * @param audioPlayersList The list of audio player to build.
     */
    private static int[] buildPlayersArray(List<BufferAudioPlayerInterface> audioPlayersList) {
        // Returns null for an empty list. Otherwise it returns one native id per player, in list
        // order, so index i of the array matches index i of the list.
        int[] audioPLayersId = null;
        int count = audioPlayersList.size();
        if (count > 0) {
            audioPLayersId = new int[count];
            for (int i = 0; i < count; ++i) {
                // Each element goes through BufferAudioPlayer's validity check inside
                // getAudioPlayerNativeId before the batch reaches native code.
                audioPLayersId[i] = audioPlayersList.get(i).getAudioPlayerNativeId();
            }
        }
        return audioPLayersId;
    }

    /**
     * Build Audio Recorders from the list of audio recorders.
     *
     * @param audioRecordersList The list of audio recorders to build.
     */
    private static int[] buildRecorderArray(List<BufferAudioRecorderInterface> audioRecordersList) {
        int[] recordersId = null;
        // Null and empty lists both give null, which the native batch calls receive with a count
        // of 0.
        if (audioRecordersList != null && !audioRecordersList.isEmpty()) {
            int audioRecordersCount = audioRecordersList.size();
            if (audioRecordersCount != 0) {

                recordersId = new int[audioRecordersCount];
                for (int i = 0; i < audioRecordersCount; ++i) {
                    recordersId[i] = audioRecordersList.get(i).getAudioRecorderNativeId();
                }
            }
        }
        return recordersId;
    }
}
