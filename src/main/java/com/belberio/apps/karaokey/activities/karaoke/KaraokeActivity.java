/*
 * Runs one karaoke recording screen: it fetches the cached track players for the intent's karaoke,
 * builds a KaraokePlayer, and shows a three-step countdown before playback. The countdown and the
 * fade of sliders and lyrics are two ObjectAnimators that call this activity's setCounterAlpha and
 * setCustomAlpha setters by property name. Headset changes arrive through HeadsetMonitor only
 * between onResume and onPause; they change which vocal parts are recorded and interrupt playback
 * or the countdown with the on-hold dialog. Dialog choices come back through the callback methods,
 * which resume, restart, finish or abort the recording. hasPlayerBeenStarted decides throughout
 * whether an action goes to the player or just restarts the countdown, and it is kept across
 * recreation in the saved state.
 */
package com.belberio.apps.karaokey.activities.karaoke;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.dialog.KaraokeOnHoldDialogFragment;
import com.belberio.apps.karaokey.dialog.NoHeadsetsDialogFragment;
import com.belberio.apps.karaokey.dialog.NoHeadsetsDialogFragmentCallback;
import com.belberio.apps.karaokey.dialog.OnKaraokeOnHoldCallback;
import com.belberio.apps.karaokey.managers.audio.HeadsetListener;
import com.belberio.apps.karaokey.managers.audio.HeadsetMonitor;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.models.AudioTrack;
import com.belberio.apps.karaokey.models.Karaoke;
import com.belberio.apps.karaokey.models.record.RecordIntent;
import com.belberio.apps.karaokey.models.record.RecordIntentFromOnBoarding;
import com.belberio.apps.karaokey.soundsystem.bufferaudioplayer.BufferAudioPlayerInterface;
import com.belberio.apps.karaokey.util.BlurTransformation;
import com.belberio.apps.karaokey.util.LogBuffer;
import com.belberio.apps.karaokey.util.MessageUtils;
import com.belberio.apps.karaokey.util.StatusBarUtils;
import com.belberio.apps.karaokey.v2.store.StoreOfferActivity;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.yousing.R;
import com.squareup.picasso.Picasso;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class KaraokeActivity extends ConfiguredActivity
        implements OnKaraokeOnHoldCallback, NoHeadsetsDialogFragmentCallback, HeadsetListener {

    /**
     * Minimum recording duration in seconds.
     */
    private static final int MIN_RECORD_DURATION = 20;
    private static final String TAG_ON_HOLD = "onHold";
    private static final String TAG_DIALOG = "NoHeadsetsDialogForGroup";
    /**
     * Key of the parcelable RecordIntent; checkExtras throws when a launch does not carry it.
     */
    private static final String EXTRA_PENDING_RECORD = "KaraokeActivity.Extras.EXTRA_PENDING_RECORD";
    private static final String KEY_HAS_PLAYER_BEEN_STARTED
            = "KaraokeActivity.Keys.KEY_HAS_PLAYER_BEEN_STARTED";
    /**
     * MIN_RECORD_DURATION in milliseconds, 20 s giving 20000, compared with the player position in
     * onRecordPrematurely.
     */
    private static final long minRecordDuration = TimeUnit.SECONDS.toMillis(MIN_RECORD_DURATION);

    private ImageView coverImage;
    private ObjectAnimator customAlphaAnimator;
    private ObjectAnimator counterAnimator;
    private NoHeadsetsDialogFragment noHeadsetsDialog;
    private RecordIntent recordIntent;
    private android.support.v7.app.ActionBar actionBar;

    TextView countdownText;
    KaraokeBottomContainer bottomContainer;
    KaraokePlayer player;

    protected KaraokeCatalog karaokeCatalog;
    HeadsetMonitor headsetManager;

    /**
     * flag for normal start
     */
    private boolean isFreshStart;

    /**
     * whether the player has been started
     */
    boolean hasPlayerBeenStarted;

    /**
     * current countdown value
     */
    int countdownValue;

    /**
     * Builds the launch intent with the RecordIntent as an extra; both arguments are checked for
     * null first.
     */
    public static Intent newIntent(Context context, RecordIntent recordIntent) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(recordIntent);
        Intent intent = new Intent(context, KaraokeActivity.class);
        intent.putExtra(EXTRA_PENDING_RECORD, recordIntent);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP also removes activities stacked above an existing
        // instance of this one in that task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);

        setContentView(R.layout.activity_karaoke);

        // Keeps the display on for the whole recording, since the user sings without touching the
        // screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Bundle extras = getIntent().getExtras();
        checkExtras(extras);

        readRecordIntent(extras);

        // if is not a reset or resume
        isFreshStart = savedInstanceState == null;

        //Fetch tracks associated with a karaoke
        Map<AudioTrack, BufferAudioPlayerInterface> players = MyApp.from(this)
                .getAppComponent()
                .audioPlayerCache()
                .getPlayers(recordIntent.getKaraokeId());

        //If no tracks => We show an error toast instead of crashing the app
        if (players.isEmpty()) {
            // With no cached players for this karaoke, the problem is logged to Crashlytics with
            // the LogBuffer text, a generic error toast is shown and the activity finishes without
            // building the player, views or animators.
            final String message = "This is only logged, but does not crash the app. Players are empty. This should never happen. " +
                    "Here are some clues to help you identify the problem. Good luck ~ " + LogBuffer.getLogText();
            Crashlytics.logException(new IllegalStateException(message));
            MessageUtils.showShortToast(this, getString(R.string.error_oops_something_went_wrong));
            finish();
        } else {
            // KaraokePlayer looks up its views in this activity itself, so it must be created
            // after setContentView above.
            player = new KaraokePlayer(this, recordIntent, headsetManager);
            // keepRecord is set when no headset is plugged at creation;
            // KaraokePlayer.finishRecording discards the voice file whenever that flag is set, and
            // showExitDialog passes it to the dialog as 1 or 0.
            player.setKeepRecord(!headsetManager.isPlugged());

            final Karaoke karaoke = MyApp.from(this)
                    .getAppComponent()
                    .karaokeCatalog()
                    .findKaraoke(recordIntent.getKaraokeId());

            initAnimators();
            bindViews();
            setupToolbar(karaoke.getTitle());
            loadCover(karaoke);
            // bindPlayer reads volumes and vocal-track presence from the player, so it must follow
            // the player's creation.
            bottomContainer.bindPlayer(player);
        }
    }

    private void checkExtras(Bundle extras) {
        if (extras == null || !extras.containsKey(EXTRA_PENDING_RECORD)) {
            throw new IllegalArgumentException("Missing extras. Please use KaraokeActivity#start() method.");
        }
    }

    private void readRecordIntent(Bundle extras) {
        recordIntent = extras.getParcelable(EXTRA_PENDING_RECORD);
    }

    @Override
    protected void onTeardown() {
        super.onTeardown();
        // Running animators are stopped before the player is told to stop; player is null on the
        // empty-players path above.
        cancelAnimations();

        if (player != null) {
            player.onStop();
        }
    }

    @Override
    protected void applyConfig(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The player stores its track-enabled flags; hasPlayerBeenStarted is stored as a byte, 1
        // for true and 0 for false.
        player.saveState(outState);
        outState.putByte(KEY_HAS_PLAYER_BEEN_STARTED, (byte) (hasPlayerBeenStarted ? 1 : 0));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        player.restoreState(savedInstanceState);
        // convert byte back to boolean
        hasPlayerBeenStarted = savedInstanceState.getByte(KEY_HAS_PLAYER_BEEN_STARTED) == 1;

        // If the activity is recreated before the countdown finished, the countdown value goes
        // back to 3 with the digit shown and lyrics and sliders hidden; onResume then starts the
        // animation again through resetCountdown.
        if (!hasPlayerBeenStarted) {
            countdownValue = 3;
            player.setLyricsVisibility(View.INVISIBLE);
            bottomContainer.setVisibility(View.INVISIBLE);
            countdownText.setText(String.valueOf(countdownValue));
            countdownText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs only after a first creation; after recreation, onRestoreInstanceState has already
        // set the visibility.
        if (isFreshStart) {
            player.setLyricsVisibility(View.INVISIBLE);
            bottomContainer.setVisibility(View.INVISIBLE);
            isFreshStart = false;
        }

        // The listener added here is removed in onPause, so headset callbacks only reach a resumed
        // activity.
        startHeadsetMonitoring();

        // sets the initial count down
        if (!hasPlayerBeenStarted) {
            resetCountdown();
        }
    }

    @Override
    protected void onPause() {
        // Playback is paused before the listener is removed, so a headset change can no longer
        // trigger the exit dialog on a paused screen.
        player.pause();
        headsetManager.removeListener(this);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Unlike the toolbar home button, the system back key always stops the countdown or
        // playback and opens the on-hold dialog, whatever the current state.
        cancelAnimations();
        player.pause();
        showExitDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The toolbar home button doubles as play/pause; KaraokePlayer swaps its icon through
        // setHomeIndicator.
        if (item.getItemId() == android.R.id.home) {
            handleBackAction();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onResumeRecord() {
        // In a group session where the player reports headsets, the no-headsets dialog is shown
        // under TAG_DIALOG, and its choice returns through onTagSelected; otherwise playback
        // resumes directly.
        if (player.isGroupSession() && player.hasHeadsets()) {
            noHeadsetsDialog = NoHeadsetsDialogFragment.newInstance(1);
            noHeadsetsDialog.show(getSupportFragmentManager(), TAG_DIALOG);
        } else {
            resumePlayback();
        }
    }

    @Override
    public void onRestartRecord() {
        // Before the first start there is nothing to rewind, so only the countdown is run again.
        if (hasPlayerBeenStarted) {
            player.restart();
        } else {
            // restart the 3s countdown
            resetCountdown();
        }
    }

    @Override
    public void onRecordPrematurely() {
        // Only an already started recording can be finished early; for example, at position 15000
        // ms a toast names the 20-second minimum, while at 25000 ms finishRecording saves or
        // discards the record and finishes the activity.
        if (hasPlayerBeenStarted) {
            int position = player.getPosition();

            if (position < minRecordDuration) {
                String message = getResources().getString(R.string.karaoke_record_not_long_enough, MIN_RECORD_DURATION);
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            } else {
                player.finishRecording();
            }
        }
    }

    @Override
    public void onAbortRecord() {
        // Releases players and recorder and deletes the voice file; a recording begun from
        // onboarding also opens the store offer before finishing.
        player.discardRecord();
        if (recordIntent instanceof RecordIntentFromOnBoarding) {
            StoreOfferActivity.start(this);
        }
        finish();
    }

    @Override
    public void onTagSelected(String tag) {
        // Only the no-headsets dialog is handled: the player's headset flag is cleared, which
        // finishRecording checks for group sessions, and then playback resumes.
        if (TAG_DIALOG.equals(tag)) {
            player.updateHeadsetState(false);
            resumePlayback();
        }
    }

    private void resumePlayback() {
        // Resumes the players if they were already started; otherwise the three-second countdown
        // restarts.
        if (hasPlayerBeenStarted) {
            player.resume();
        } else {
            //restart the 3s countdown;
            resetCountdown();
        }
    }

    void setHomeIndicator(int iconResource) {
        actionBar.setHomeAsUpIndicator(iconResource);
    }

    private void handleBackAction() {
        // Four cases: a running countdown is cancelled and the dialog opened; a playing recording
        // is paused and the dialog opened; a paused, already started recording resumes; a never
        // started one restarts the countdown.
        if (counterAnimator != null && counterAnimator.isRunning()) {
            cancelAnimations();
            showExitDialog();
        } else if (player.isPlaying()) {
            player.pause();
            showExitDialog();
        } else if (hasPlayerBeenStarted) {
            player.resume();
        } else {
            resetCountdown();
        }
    }

    private void showExitDialog() {
        // The dialog receives 1 when the player's keepRecord flag is set and 0 otherwise.
        KaraokeOnHoldDialogFragment.newInstance(player.shouldKeepRecord() ? 1 : 0)
                .show(getSupportFragmentManager(), TAG_ON_HOLD);
    }

    private void cancelAnimations() {
        // Only running animators are cancelled; both may be null if setupContent left early.
        if (counterAnimator != null && counterAnimator.isRunning()) {
            counterAnimator.cancel();
        }
        if (customAlphaAnimator != null && customAlphaAnimator.isRunning()) {
            customAlphaAnimator.cancel();
        }
    }

    private void startHeadsetMonitoring() {
        headsetManager.addListener(this);
        // Until the monitor is initialized, the player's record flags keep their current values
        // and are set later by onHeadsetStateChanged.
        if (headsetManager.isInitialized()) {
            applyTrackFlags(headsetManager.isPlugged(), headsetManager.isMicrophone());
        }
    }

    @Override
    public void onHeadsetStateChanged(boolean headphones, boolean microphone) {
        applyTrackFlags(headphones, microphone);
        checkHeadsetState();
    }

    private void applyTrackFlags(boolean headphones, boolean microphone) {
        // Headphones decide whether the chorus is recorded and the microphone whether the lead
        // vocal is; both flags go into the RawRecord saved by finishRecording.
        player.setRecordChorus(headphones);
        player.setRecordLeadVocal(microphone);
    }

    private void checkHeadsetState() {
        // A headset change interrupts either a started, playing recording or a running countdown,
        // then shows the on-hold dialog.
        if (hasPlayerBeenStarted && player.isPlaying()) {
            player.pause();
            showExitDialog();
        } else if (counterAnimator.isRunning()) {
            cancelAnimations();
            showExitDialog();
        }
        // A visible no-headsets dialog is closed and playback resumed, since the headset state it
        // asked about has just changed.
        if (noHeadsetsDialog != null && noHeadsetsDialog.getDialog() != null
                && noHeadsetsDialog.getDialog().isShowing()) {
            noHeadsetsDialog.dismiss();
            resumePlayback();
        }
    }

    private void bindViews() {
        countdownText = (TextView) findViewById(R.id.tv_animation);
        coverImage = (ImageView) findViewById(R.id.activity_karaoke_image_view);
        bottomContainer = (KaraokeBottomContainer) findViewById(R.id.container_sliders);
    }

    private void setupToolbar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_karaoke_toolbar);
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_play_24dp);
            actionBar.setTitle(title);
        }

        StatusBarUtils.setStatusBarColor(this, android.R.color.black);
    }

    private void initAnimators() {
        // Fades sliders and lyrics from 1 to 0 in 400 ms through setCustomAlpha;
        // toggleCountdownAnimation reverses it to bring them back.
        customAlphaAnimator = ObjectAnimator.ofFloat(this, "customAlpha", 1, 0);
        customAlphaAnimator.setDuration(400);
        customAlphaAnimator.setInterpolator(new LinearInterpolator());

        // With repeat count 2 the animation runs three times, each taking the countdown text from
        // alpha 0 to 1 and back in 1000 ms, after a 500 ms start delay, about 3.5 s in all.
        counterAnimator = ObjectAnimator.ofFloat(this, "counterAlpha", 0f, 1f, 0f);
        counterAnimator.setDuration(1000); // animation duration
        counterAnimator.setInterpolator(new AccelerateDecelerateInterpolator()); // animation interpolator
        counterAnimator.addListener(new CountdownAnimatorListener(this)); // animation listener
        counterAnimator.setStartDelay(500);
        counterAnimator.setRepeatCount(2);
    }

    /**
     * Counter alpha setter, called by the counter animator through the "counterAlpha" property.
     */
    @SuppressWarnings("unused")
    public void setCounterAlpha(float alpha) {
        countdownText.setAlpha(alpha);
    }

    /**
     * General alpha setter, called by the alpha animator through the "customAlpha" property.
     * Fades the lyrics view along with the sliders.
     */
    @SuppressWarnings("unused")
    public void setCustomAlpha(float alpha) {
        bottomContainer.setAlpha(alpha);
        player.setLyricsAlpha(alpha);
    }

    private void resetCountdown() {
        // Starts the countdown again from 3 with sliders and lyrics hidden, whatever state it was
        // in.
        countdownValue = 3;
        bottomContainer.setVisibility(View.INVISIBLE);
        player.setLyricsVisibility(View.INVISIBLE);
        toggleCountdownAnimation(0);
    }

    final void toggleCountdownAnimation(int state) {
        // State 0 starts the countdown and the fade-out together; any other value reverses the
        // fade, taking sliders and lyrics back toward alpha 1.
        if (state == 0) {
            counterAnimator.start();
            customAlphaAnimator.start();
        } else {
            customAlphaAnimator.reverse();
        }
    }

    private void loadCover(Karaoke karaoke) {
        String url = karaoke.getCover();
        // With no cover URL the image view is left as it is; otherwise the image is loaded
        // blurred, with dark_rect shown until it arrives.
        if (url != null) {
            Picasso.with(this)
                    .load(url)
                    .transform(BlurTransformation.ofSmallRadius(url))
                    .placeholder(R.drawable.dark_rect)
                    .into(coverImage);
        }
    }
}
