/*
 * Tests the sound-system test screen. The audio service is replaced with an AudioManager that
 * reports an output sample rate of 44100 and 256 frames per buffer, and a sample file is copied to
 * where the screen reads it. The status line is then expected to show those two values. A start
 * and stop of the latency engine is expected to give a positive latency, with the progress bar at
 * 100.
 */
package com.belberio.apps.karaokey.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.widget.TextView;

import com.belberio.apps.karaokey.AppTestCase;
import com.belberio.apps.yousing.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.io.File;
import java.nio.file.Files;

/** The engine test screen, which nothing in the app starts: opened with its own intent. */
public class SoundSystemScreenTest extends AppTestCase {

    @Test
    public void theLatencyEngineMeasuresAndShowsTheLatency() throws Exception {
        // a device's output properties (Robolectric has none) and the sample the screen reads
        ((ShadowContextImpl) Shadow.extract(((Application) context).getBaseContext())).setSystemService(
                Context.AUDIO_SERVICE, new AudioManager(context) {
                    @Override
                    public String getProperty(String key) {
                        return PROPERTY_OUTPUT_SAMPLE_RATE.equals(key) ? "44100"
                                : PROPERTY_OUTPUT_FRAMES_PER_BUFFER.equals(key) ? "256" : super.getProperty(key);
                    }
                });
        // The sample goes to Music/Latencyv3 under external storage, copied from the app's files
        // directory; mkdirs creates the folders first because Files.copy does not, and the copy
        // throws if the target file already exists.
        File sample = new File(Environment.getExternalStorageDirectory(), "Music/Latencyv3/uw4.wav");
        sample.getParentFile().mkdirs();
        Files.copy(new File(context.getFilesDir(), "Latency/uw4s.wav").toPath(), sample.toPath());

        final SoundSystemTestActivity screen = Robolectric.buildActivity(SoundSystemTestActivity.class,
                new Intent(context, SoundSystemTestActivity.class)).setup().get();
        assertEquals("sampleRate = 44100 sampleBufSize = 256",
                ((TextView) screen.findViewById(R.id.statusView)).getText().toString());

        // Stop is pressed straight after start; the measured latency is shown asynchronously,
        // hence the wait on the text's length.
        screen.findViewById(R.id.start_latency_engine_button).performClick();
        screen.findViewById(R.id.stop_latency_engine_button).performClick();
        waitFor(() -> screen.latencyValueView.length() > 0);
        assertTrue(Integer.parseInt(screen.latencyValueView.getText().toString()) > 0);
        assertEquals(100, screen.latencyProgressBar.getProgress());
    }
}
