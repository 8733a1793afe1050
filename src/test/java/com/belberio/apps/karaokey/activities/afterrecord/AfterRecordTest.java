/*
 * Tests the listen-back screen after a take. The test waits for playback and dismisses the
 * calibration prompt. It picks the second effect, sets the latency to 120 and the voice slider to
 * 80% of its range, then saves. It then checks that the finalize screen is started and that the
 * record manager's record carries those settings.
 */
package com.belberio.apps.karaokey.activities.afterrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.SeekBar;

import com.belberio.apps.karaokey.SingerTestCase;
import com.belberio.apps.karaokey.activities.FinalizeRecordActivity;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.models.record.Record;
import com.belberio.apps.karaokey.models.record.RecordIntent;
import com.belberio.apps.yousing.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AfterRecordTest extends SingerTestCase {

    @Test
    public void listeningBackWithAnEffectLatencyAndVolumesThenSaving() throws Exception {
        startAsSinger("listener");
        // The intent returned by sing() opens the listen-back screen directly.
        final AfterRecordActivity activity = Robolectric.buildActivity(AfterRecordActivity.class,
                sing(new RecordIntent(1, FREE_SONG, 1023, 1))).setup().get();
        // The calibration dialog is looked up only once playback has started.
        await(() -> activity.presenter.isPlaying(), 10);
        // not calibrated yet: asked to calibrate, later
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        frames(100);

        RecyclerView effects = (RecyclerView) activity.findViewById(R.id.view_after_record_recycler_view);
        // Position 1 is the second row of the effects list; afterwards only a non-negative fx id
        // is required, not a particular effect.
        effects.getChildAt(1).performClick();
        SeekBar latency = (SeekBar) activity.findViewById(R.id.activity_after_record_latency);
        latency.setProgress(120);
        // setProgress reports the change with fromUser false, so the listener is called by hand
        // with true, as a drag would.
        shadowOf(latency).getOnSeekBarChangeListener().onProgressChanged(latency, 120, true);
        SeekBar voice = (SeekBar) activity.findViewById(R.id.activity_after_record_voice_volume);
        // Integer arithmetic: with a max of 100 this gives 80, read back as 0.8; if the max is not
        // a multiple of 10, the truncation stays within the 0.01 tolerance only for a large enough
        // max.
        voice.setProgress(voice.getMax() * 8 / 10);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_after_record_save));

        Intent finalize = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinalizeRecordActivity.class.getName(), finalize.getComponent().getClassName());
        Record record = MyApp.from(context).getAppComponent().recordManager().getRecord();
        // The saved latency equals the slider progress set above.
        assertEquals(120, record.getLatency());
        assertEquals(0.8f, record.getVoiceVolume(), 0.01f);
        assertTrue(record.getFxId() >= 0);
        assertTrue(activity.isFinishing());
    }
}
