/*
 * Shows the volume sliders and vocal on/off switches under the karaoke screen and connects them to
 * a KaraokePlayer. Each constructor inflates view_karaoke_bottom into this layout; bindPlayer must
 * then be called once the player exists. One seek-bar listener and one switch listener, both
 * created with this container, are shared by all controls. The chorus and lead-vocal rows are
 * hidden when the player lacks those tracks.
 */
package com.belberio.apps.karaokey.activities.karaoke;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.belberio.apps.yousing.R;

/**
 * Container for KaraokeActivity sliders
 */
public class KaraokeBottomContainer extends LinearLayout {

    /**
     * Field initializers run before any constructor body, so both listeners exist before the
     * layout is inflated.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new VolumeSeekBarListener(this);
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new VocalSwitchListener(this);

    KaraokePlayer player;

    public KaraokeBottomContainer(Context context) {
        super(context);
        inflateLayout(context);
    }

    public KaraokeBottomContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public KaraokeBottomContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_karaoke_bottom, this);
    }

    public void bindPlayer(KaraokePlayer player) {
        this.player = player;
        SeekBar seekBarInstrument = (SeekBar) findViewById(R.id.seekbar_volume_instruments);
        seekBarInstrument.setOnSeekBarChangeListener(seekBarListener);
        // Player volumes are 0 to 1 and are scaled to seek-bar progress by 100, so 0.5 gives 50;
        // the cast truncates.
        seekBarInstrument.setProgress((int) (this.player.getInstrumentVolume() * 100));

        if (!this.player.hasChorus()) {
            findViewById(R.id.container_chorus_volume).setVisibility(View.GONE);
        } else {
            SwitchCompat chorusSwitch = (SwitchCompat) findViewById(R.id.switch_on_off_chorus);
            chorusSwitch.setOnCheckedChangeListener(checkedChangeListener);
            // The listener is attached before setChecked(true), so a change of checked state
            // caused by this call reaches it.
            chorusSwitch.setChecked(true);
            SeekBar chorusSeekbar = (SeekBar) findViewById(R.id.seekbar_volume_chorus);
            chorusSeekbar.setOnSeekBarChangeListener(seekBarListener);
            chorusSeekbar.setProgress((int) (this.player.getTrackVolume("chorus") * 100));
        }
        if (!this.player.hasLeadVocal()) {
            findViewById(R.id.container_lead_vocal_volume).setVisibility(View.GONE);
        } else {
            SwitchCompat leadVocalSwitch = (SwitchCompat) findViewById(R.id.switch_on_off_lead_vocal);
            leadVocalSwitch.setOnCheckedChangeListener(checkedChangeListener);
            leadVocalSwitch.setChecked(true);
            SeekBar leadVocalSeekbar = (SeekBar) findViewById(R.id.seekbar_volume_lead_vocal);
            leadVocalSeekbar.setOnSeekBarChangeListener(seekBarListener);
            leadVocalSeekbar.setProgress((int) (this.player.getTrackVolume("lead_vocal1") * 100));
        }
    }
}
