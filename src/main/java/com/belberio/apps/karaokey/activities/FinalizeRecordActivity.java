/*
 * Lets the user finish a recording before it is published: the screen shows the karaoke cover, a
 * description field and a privacy switch, and then either sends a solo proposal or passes a
 * pending proposal on to the invite screen. start() puts the record in the intent as a parcelable
 * extra. setupContent checks and reads it before the layout is inflated, and populateViews looks
 * up the record's karaoke in the injected catalog. Leaving through back or up opens a delete
 * confirmation; a positive answer deletes the voice file, saves a null record through the record
 * manager and finishes. While a solo submission is running, isSubmitting removes the validate
 * action and the progress bar is visible.
 */
package com.belberio.apps.karaokey.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.dialog.confirmation.ConfirmationDialogFragment;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.managers.proposal.ProposalManager;
import com.belberio.apps.karaokey.managers.record.RecordManager;
import com.belberio.apps.karaokey.models.Karaoke;
import com.belberio.apps.karaokey.models.proposal.PendingProposal;
import com.belberio.apps.karaokey.models.record.Record;
import com.belberio.apps.karaokey.models.record.RecordIntentFromOnBoarding;
import com.belberio.apps.karaokey.network.request.TrackGroupBuilder;
import com.belberio.apps.karaokey.network.request.TrackGroupRequest;
import com.belberio.apps.karaokey.v2.store.StoreOfferActivity;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.yousing.R;
import com.squareup.picasso.Picasso;

/**
 * The manager and catalog fields are filled by appComponent.inject in applyConfig, and every later
 * step uses them.
 */
public class FinalizeRecordActivity extends ConfiguredActivity {

    /**
     * In charge of managing records
     */
    protected RecordManager recordManager;

    /**
     * Receives the solo proposal request in sendProposal, together with a FinalizeRecordCallback
     * for the outcome.
     */
    protected ProposalManager proposalManager;

    /**
     * Maps the record's karaoke id to the Karaoke whose cover is loaded; populateViews calls
     * getCover on the result directly.
     */
    protected KaraokeCatalog catalog;

    /**
     * start() writes the record under this key, and validateExtras and readRecord read it back, so
     * all three must use this same constant.
     */
    private static final String EXTRA_RECORD = "EditionProposalActivity.Extras.EXTRA_RECORD";

    /**
     * Passed to the confirmation dialog; onPositive acts only when this code comes back, so other
     * dialog results reaching the same callback are ignored here.
     */
    private static final int REQUEST_CODE_DELETE = 100;

    /**
     * Set once from the intent extras in setupContent, then read by populateViews, submitProposal,
     * sendProposal and onPositive.
     */
    Record record;

    /**
     * False until sendProposal starts a request; onCreateOptionsMenu reads it, so after
     * invalidateOptionsMenu the validate action is no longer offered.
     */
    boolean isSubmitting;

    /* -------------------------------------------------------------- */
    /*  UI VIEWS                                                      */
    /* -------------------------------------------------------------- */
    View rootView;
    /**
     * Scrolled to its bottom by layoutListener each time the keyboard appears.
     */
    ScrollView scrollView;
    private Toolbar toolbar;
    private ImageView coverImage;
    private EditText descriptionField;
    private SwitchCompat privacySwitch;
    /**
     * Made visible by sendProposal while the solo proposal request runs.
     */
    ProgressBar progressBar;
    /* -------------------------------------------------------------- */

    public static void start(Context context, Record record) {
        // Fails at once on null arguments, before any Intent is built.
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(record);

        Intent intent = new Intent(context, FinalizeRecordActivity.class);
        // The record must be Parcelable, because readRecord reads it back with getParcelable.
        intent.putExtra(EXTRA_RECORD, record);

        // A context that is not an Activity has no task to start into, so NEW_TASK is needed;
        // CLEAR_TOP also removes activities above an existing instance of this screen.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * Scrolls to the bottom of the form when the keyboard shows up.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        /**
         * We need this value to detect changes. Otherwise, the onGlobalLayout is triggered multiple
         * times when the keyboard is shown and the user can't scroll correctly. Avoid this and
         * scroll just when keyboard state changes
         */
        private boolean isKeyboardShown = false;

        // heightDiff is the part of the root view's height that lies outside the visible window
        // frame. For example, root height 1920 with a frame from 0 to 1100 gives 820, which is
        // above 100, so the keyboard counts as shown and one scroll happens. A later pass with a
        // difference of 60 clears the flag, so the next time the keyboard appears the view scrolls
        // again.
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            rootView.getWindowVisibleDisplayFrame(rect);
            int heightDiff = rootView.getRootView().getHeight() - (rect.bottom - rect.top);

            // Keyboard is used
            if ((heightDiff > 100) && !isKeyboardShown) {
                isKeyboardShown = true;
                // Runs only on the change into the shown state, not on every layout pass while the
                // keyboard stays up.
                scrollView.scrollTo(0, scrollView.getBottom());
            } else if ((heightDiff <= 100) && isKeyboardShown) {
                isKeyboardShown = false;
            }
        }
    };
    /* -------------------------------------------------------------- */

    /* -------------------------------------------------------------- */
    /*  LIFECYCLE                                                     */
    /* -------------------------------------------------------------- */
    @Override
    protected void setupContent(Bundle save) {
        // The parent setup runs before the extras are read and the layout is set.
        super.setupContent(save);

        Bundle args = getIntent().getExtras();
        // Throws on a missing or empty intent, so that readRecord can use the extras without
        // checks.
        validateExtras(args);
        readRecord(args);
        // Starts unset, so the first menu includes the validate action.
        isSubmitting = false;

        // Must come before populateViews, because bindViews finds its views by id in this layout.
        setContentView(R.layout.activity_finalize_record);

        populateViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered only while the screen is resumed and removed in onPause; rootView must
        // already have been bound by populateViews at this point.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onPause() {
        super.onPause();

        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly: it asks whether to discard the record, and only the positive
        // answer finishes.
        showDeleteConfirmation();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();

        // Once a submission has started, the menu stays empty, so validate cannot be pressed a
        // second time.
        if (!isSubmitting) {
            inflater.inflate(R.menu.menu_edit_proposal, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed;

        switch (item.getItemId()) {
            // The up arrow asks the same delete question as back.
            case android.R.id.home:
                showDeleteConfirmation();

                processed = true;
                break;

            case R.id.menu_edit_proposal_validate:
                submitProposal();

                processed = true;
                break;

            default:
                processed = false;
                break;
        }

        return processed;
    }

    @Override
    public void onPositive(int requestCode, Bundle args) {
        // The parent receives every dialog result first; the delete is handled only for
        // REQUEST_CODE_DELETE.
        super.onPositive(requestCode, args);

        if (REQUEST_CODE_DELETE == requestCode) {
            // Removes the voice file tied to the record intent, then stores null through the
            // record manager, so no record is left saved.
            MyApp.from(this).getAppComponent().voiceStorage().deleteVoiceFile(record.getRecordIntent());
            recordManager.saveRecord(null);

            // A record started from onboarding opens the store offer before this screen closes.
            if (record.getRecordIntent() instanceof RecordIntentFromOnBoarding) {
                StoreOfferActivity.start(this);
            }

            finish();
        }
    }

    @Override
    public void onNegative(int requestCode, Bundle args) {
        // A negative answer only closes the dialog, so the user stays on this screen with the
        // record kept.
        super.onNegative(requestCode, args);
    }
    /* -------------------------------------------------------------- */

    /* -------------------------------------------------------------- */
    /*  DIALOGS                                                       */
    /* -------------------------------------------------------------- */
    private void showDeleteConfirmation() {
        // The answer returns to onPositive or onNegative with REQUEST_CODE_DELETE; the message and
        // button labels come from string resources.
        ConfirmationDialogFragment dialog = ConfirmationDialogFragment.newInstanceWithNegativeButton(
                REQUEST_CODE_DELETE,
                -1,
                R.string.finalize_record_dialog_confirmation_delete_record_positive,
                R.string.finalize_record_dialog_confirmation_delete_record_negative,
                getString(R.string.finalize_record_dialog_confirmation_delete_record_message));

        dialog.show(getSupportFragmentManager(), "confirmationDelete");
    }
    /* -------------------------------------------------------------- */

    private void populateViews() {
        // Looked up before the views are bound; the result is used below without a null check.
        Karaoke karaoke = catalog.findKaraoke(record.getKaraokeId());

        bindViews();

        toolbar.setTitle(R.string.edition_proposal_title);
        // The up arrow enabled here is handled in onOptionsItemSelected as a delete prompt.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The switch starts checked, which submitProposal sends as "public".
        privacySwitch.setChecked(true);

        Picasso loader = Picasso.with(this);
        // The default cover appears both while the image loads and when loading fails.
        loader.load(karaoke.getCover())
                .placeholder(R.drawable.ic_default_cover)
                .error(R.drawable.ic_default_cover)
                .into(coverImage);
    }

    /**
     * Must run after setContentView; each cast depends on the widget type used in the layout.
     */
    private void bindViews() {
        rootView = findViewById(R.id.activityRoot);
        toolbar = (Toolbar) findViewById(R.id.activity_edit_proposal_toolbar);
        scrollView = (ScrollView) findViewById(R.id.activity_edit_proposal_ScrollView);
        coverImage = (ImageView) findViewById(R.id.activity_edit_proposal_cover);
        descriptionField = (EditText) findViewById(R.id.activity_edit_proposal_description);
        privacySwitch = (SwitchCompat) findViewById(R.id.activity_edit_proposal_switch_privacy);
        progressBar = (ProgressBar) findViewById(R.id.activity_edit_proposal_progress_bar);
    }

    private void submitProposal() {
        String description = descriptionField.getText().toString();
        // A checked switch gives "public" and an unchecked one gives "private"; these exact
        // strings go into the request or the pending proposal.
        String privacy = (privacySwitch.isChecked()) ? "public" : "private";

        int recordType = record.getRecordType();
        // Built for every type but used only by types 2 and 3.
        PendingProposal pendingProposal = new PendingProposal(record, description, privacy);

        switch (recordType) {
            // Type 1 is sent from here as a solo proposal; the screen stays open, with the
            // progress bar showing, while the request runs.
            case 1:
                sendProposal(description, privacy);
                break;

            // Types 2 and 3 move to the invite screen with the description and privacy in the
            // pending proposal; this screen finishes without deleting the voice file.
            case 2:
            case 3:
                InviteProposalActivity.startForProposal(this, pendingProposal);
                finish();
                break;

            // Any other record type throws.
            default:
                throw new IllegalStateException("The proposal type is unknown");
        }
    }

    @Override
    protected void applyConfig(AppComponent appComponent) {
        // Fills the injected manager and catalog fields of this activity.
        appComponent.inject(this);
    }

    private void validateExtras(Bundle extras) {
        // Both a null bundle and a bundle without the record key are rejected.
        if (extras == null || !extras.containsKey(EXTRA_RECORD)) {
            throw new IllegalArgumentException("Missing extras. Please use EditionProposalActivity#start() method");
        }
    }

    private void readRecord(Bundle extras) {
        record = extras.getParcelable(EXTRA_RECORD);
    }

    /**
     * Sends the solo proposal after editing.
     */
    private void sendProposal(String description, String privacy) {
        // The request carries the description, the record and the privacy string.
        TrackGroupRequest request = new TrackGroupBuilder()
                .setDescription(description)
                .build(record, 1, privacy);

        // Set before invalidateOptionsMenu, so that the rebuilt menu leaves out the validate
        // action.
        isSubmitting = true;
        invalidateOptionsMenu();

        progressBar.setVisibility(View.VISIBLE);
        // The outcome goes to a FinalizeRecordCallback that holds this activity.
        proposalManager.createProposal(request, new FinalizeRecordCallback(this));
    }
}
