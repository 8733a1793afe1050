package com.belberio.apps.karaokey.activities.karaoke;

import android.widget.CompoundButton;

import com.belberio.apps.yousing.R;

/**
 * On checked change listener of the two chant switch
 */
class VocalSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final KaraokeBottomContainer container;

    VocalSwitchListener(KaraokeBottomContainer bottomContainer) {
        container = bottomContainer;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            // A checked switch means the voice is audible, so muted is the opposite of isChecked.
            case R.id.switch_on_off_lead_vocal:
                // To get the right "on/off" result we must invert the input.
                container.player.setTrackMuted("lead_vocal1", !isChecked);
                return;

            case R.id.switch_on_off_chorus:
                container.player.setTrackMuted("chorus", !isChecked);
                return;

            // Only the two vocal switches may use this listener; any other id fails at once.
            default:
                throw new IllegalStateException("The view : " + buttonView.getId() + " is not managed.");
        }
    }
}
