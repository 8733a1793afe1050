package com.belberio.apps.karaokey.soundsystem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.belberio.apps.karaokey.soundsystem.batch.BatchUtils;
import com.belberio.apps.karaokey.soundsystem.bufferaudioplayer.BufferAudioPlayer;
import com.belberio.apps.karaokey.soundsystem.bufferaudioplayer.BufferAudioPlayerInterface;
import com.belberio.apps.karaokey.soundsystem.bufferaudioplayer.BufferAudioPlayerObserver;
import com.belberio.apps.karaokey.soundsystem.bufferaudiorecorder.BufferAudioRecorder;
import com.belberio.apps.karaokey.soundsystem.bufferaudiorecorder.BufferAudioRecorderInterface;
import com.belberio.apps.karaokey.soundsystem.encoding.EncodingListener;
import com.belberio.apps.karaokey.soundsystem.encoding.EncodingParams;
import com.belberio.apps.karaokey.soundsystem.encoding.EncodingUtils;
import com.belberio.apps.karaokey.soundsystem.fxfilemerger.FxFileMerger;
import com.belberio.apps.karaokey.soundsystem.fxfilemerger.FxFileMergerObserver;
import com.belberio.apps.karaokey.soundsystem.multiplefilesmerger.MultipleFilesMerger;
import com.belberio.apps.karaokey.soundsystem.multiplefilesmerger.MultipleFilesMergerObserver;
import com.belberio.apps.karaokey.AppTestCase;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The project's sound system classes driving the engine stand-in (stubs/native).
 */
public class AudioEngineTest extends AppTestCase {

    private File sample;

    @Before
    public void latencySampleOfTheApp() {
        // MyApp started the engine and copied its latency samples
        sample = new File(context.getFilesDir(), "Latency/uw4s.wav");
    }

    private static byte[] head(File file, int length) throws Exception {
        byte[] bytes = new byte[length];
        FileInputStream in = new FileInputStream(file);
        try {
            assertEquals(length, in.read(bytes));
        } finally {
            in.close();
        }
        return bytes;
    }

    private static void assertWav(File file) throws Exception {
        assertArrayEquals("RIFF".getBytes("US-ASCII"), Arrays.copyOf(head(file, 4), 4));
        assertTrue(file.length() > 44);
    }

    @Test
    public void playersAndRecorderRunTogetherUntilTheEndOfTheTrack() throws Exception {
        assertTrue(SoundSystem.getInstance().isStarted());
        final CountDownLatch loaded = new CountDownLatch(1);
        final CountDownLatch ended = new CountDownLatch(1);
        BufferAudioPlayer player = new BufferAudioPlayer(sample.getAbsolutePath());
        player.setBufferAudioPlayerObserver(new BufferAudioPlayerObserver() {
            public void onBufferAudioPlayerPlayStateChanged(int id, int state) { }
            public void onBufferAudioPlayerVolumeChanged(int id, float volume) { }
            public void onBufferAudioPlayerMetaDataExtracted(int id, int duration) { }
            public void onBufferAudioPlayerExtractionComplete(int id) { loaded.countDown(); }
            public void onBufferAudioPlayerLoadFailed(int id, int code) { }
            public void onBufferAudioPlayerEndOfTrack(int id) { ended.countDown(); }
            public void onBufferAudioPlayerFxStateChanged(int id, int index, boolean state) { }
            public void onBufferAudioPlayerMuteStateChanged(int id, int state) { }
        });
        assertTrue(loaded.await(2, TimeUnit.SECONDS));
        assertEquals(4000, player.getDuration());

        File voice = new File(context.getFilesDir(), "voice.wav");
        BufferAudioRecorder recorder = new BufferAudioRecorder(voice.getAbsolutePath());
        List<BufferAudioPlayerInterface> players = Collections.<BufferAudioPlayerInterface>singletonList(player);
        List<BufferAudioRecorderInterface> recorders = Collections.<BufferAudioRecorderInterface>singletonList(recorder);

        BatchUtils.playAudioBufferComponents(players, recorders);
        Thread.sleep(300);
        assertTrue(player.getPosition() > 0);
        BatchUtils.setAudioBufferPlayersPosition(players, 3800);
        assertTrue(ended.await(2, TimeUnit.SECONDS));
        BatchUtils.stopAudioBufferComponents(players, recorders);
        BatchUtils.destroyAudioBufferComponents(players, recorders);

        assertWav(voice);
    }

    @Test
    public void fxFileMergerWritesItsOutputAndReportsCompletion() throws Exception {
        final CountDownLatch complete = new CountDownLatch(1);
        File merged = new File(context.getFilesDir(), "merged.wav");
        FxFileMerger merger = new FxFileMerger(sample.getAbsolutePath(), merged.getAbsolutePath(), (short) 0, 500, 0.5f);
        merger.setFxFileMergerObserver(new FxFileMergerObserver() {
            @Override
            public void onFxFileMergerMergeComplete(int id) {
                complete.countDown();
            }
        });
        merger.start();
        assertTrue(complete.await(5, TimeUnit.SECONDS));
        merger.destroy();
        assertWav(merged);
        // the first 500 ms are cut
        assertTrue(merged.length() < sample.length());
    }

    @Test
    public void multipleFilesMergerMixesItsInputs() throws Exception {
        final CountDownLatch complete = new CountDownLatch(1);
        File mix = new File(context.getFilesDir(), "mix.wav");
        MultipleFilesMerger merger = new MultipleFilesMerger(
                new String[]{sample.getAbsolutePath(), sample.getAbsolutePath()}, mix.getAbsolutePath(), new float[]{0.5f, 0.5f});
        merger.setMultipleFilesMergerObserver(new MultipleFilesMergerObserver() {
            @Override
            public void onMultipleFilesMergerMergeComplete(int id) {
                complete.countDown();
            }
        });
        merger.start();
        assertTrue(complete.await(5, TimeUnit.SECONDS));
        merger.destroy();
        assertWav(mix);
    }

    @Test
    public void exportToMp3WritesAnMp3AndReportsCompletion() throws Exception {
        final CountDownLatch complete = new CountDownLatch(1);
        final String[] written = new String[1];
        File mp3 = new File(context.getFilesDir(), "voice.mp3");
        EncodingUtils.exportToMp3(sample, mp3, new EncodingParams(), "7", new EncodingListener() {
            @Override
            public void onEncodingCompleted(String destPath) {
                written[0] = destPath;
                complete.countDown();
            }
        });
        assertTrue(complete.await(10, TimeUnit.SECONDS));
        assertEquals(mp3.getAbsolutePath(), written[0]);
        byte[] frame = head(mp3, 2);
        // MPEG frame sync: eleven set bits
        assertEquals(0xFF, frame[0] & 0xFF);
        assertEquals(0xE0, frame[1] & 0xE0);
    }
}
