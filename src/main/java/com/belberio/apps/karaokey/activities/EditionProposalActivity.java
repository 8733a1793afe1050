/*
 * Edits a proposal's description and public/private setting, can mark it closed, and sends all
 * three in one update. The proposal arrives as a Parcelable extra and must be read before
 * bindProposal fills the views from it. Closing is decided locally through a confirmation dialog
 * answered in onPositive, and that decision is kept in the saved state across recreation. Nothing
 * reaches the server until the validate menu item triggers saveProposal, and while that save is
 * pending the saving flag hides the item.
 */
package com.belberio.apps.karaokey.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.dialog.confirmation.ConfirmationDialogFragment;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.managers.proposal.ProposalManager;
import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.util.ProposalStates;
import com.belberio.apps.karaokey.util.RelativeTime;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.yousing.R;

/**
 * Edit a proposal
 */
public class EditionProposalActivity extends ConfiguredActivity {

    // ===========================================================
    // Constants
    // ===========================================================

    // Extras
    private static final String EXTRA_PROPOSAL =
            "EditionProposalActivity.Extras.EXTRA_PROPOSAL";

    // States
    private static final String SAVE_STATE_CLOSE_PROPOSAL =
            "EditionProposalActivity.State.SAVE_STATE_CLOSE_PROPOSAL";

    // Types
    private static final String PUBLIC = "public";
    private static final String PRIVATE = "private";

    /**
     * Request code given to the confirmation dialog and matched in onPositive to recognise its
     * answer.
     */
    private static final int DIALOG_CLOSE_CONFIRMATION = 100;

    // ===========================================================
    // Fields
    // ===========================================================

    // Data

    /**
     * Proposal to display
     */
    Proposal proposal;
    /**
     * is the activity make a save request ?
     */
    boolean saving;
    /**
     * is the proposal should be close ?
     */
    private boolean closeProposal;

    // Managers

    protected KaraokeCatalog proposalManager;
    protected ProposalManager feedManager;

    // Views

    // Root view
    View rootView;

    // Toolbar
    private Toolbar toolbar;

    // Scroll view
    private ScrollView scrollView;

    // Hint views
    private View descriptionHintImage;
    private View descriptionHint;

    EditText descriptionEdit;

    private View closeButton;
    private View closeShadow;

    private TextView statusText;

    private SwitchCompat privacySwitch;

    ProgressBar progressBar;

    // ===========================================================
    // Launcher Methods
    // ===========================================================
    public static void start(Activity activity, Proposal proposal) {
        Preconditions.checkNotNull(activity);
        Preconditions.checkNotNull(proposal);

        Intent intent = new Intent(activity, EditionProposalActivity.class);
        intent.putExtra(EXTRA_PROPOSAL, proposal);

        activity.startActivity(intent);
    }

    // ===========================================================
    // Override
    // ===========================================================

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        // The extra is read before the layout and bindProposal, both of which need proposal. A
        // missing proposal throws IllegalStateException here.
        super.setupContent(savedInstanceState);
        readProposalExtra(getIntent().getExtras());

        setContentView(R.layout.activity_edition_proposal);

        bindProposal(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps a close that was confirmed but not yet saved, because after recreation the
        // proposal's own status would still read as open.
        outState.putBoolean(SAVE_STATE_CLOSE_PROPOSAL, closeProposal);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // saveProposal sets saving and invalidates the menu, so the rebuilt menu has no validate
        // item and a second save cannot be started from it.
        if (!saving) {
            inflater.inflate(R.menu.menu_edit_proposal, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = false;
                break;
            case R.id.menu_edit_proposal_validate:
                saveProposal();
                result = true;
                break;
            default:
                result = false;
        }
        return result;
    }

    @Override
    public void onPositive(int requestCode, Bundle data) {
        super.onPositive(requestCode, data);
        if (DIALOG_CLOSE_CONFIRMATION == requestCode) {
            // Only marks the proposal for closing and swaps the close button for a status note;
            // the change is sent when saveProposal runs.
            closeProposal = true;
            closeButton.setVisibility(View.GONE);
            closeShadow.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(R.string.edition_proposal_future_status_information);
        }
    }

    @Override
    public void onNegative(int requestCode, Bundle data) {
        super.onNegative(requestCode, data);
    }

    // ===========================================================
    // Methods
    // ===========================================================

    final void showCloseConfirmation() {
        String tag = "confirmationClose";
        // If the dialog is already showing, a repeated tap finds it by tag and does not add a
        // second one.
        if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
            ConfirmationDialogFragment fragmentDialog =
                    ConfirmationDialogFragment
                            .newInstanceWithNegativeButton(DIALOG_CLOSE_CONFIRMATION,
                                    R.string.edition_proposal_dialog_close_proposal_title,
                                    R.string.edition_proposal_dialog_close_proposal_positive,
                                    R.string.edition_proposal_dialog_close_proposal_negative,
                                    getString(
                                            R.string.edition_proposal_dialog_close_proposal_message));
            fragmentDialog.show(getSupportFragmentManager(), tag);
        }
    }

    private void bindProposal(Bundle savedInstanceState) {
        findViews();

        // A saved flag takes precedence over the proposal status, so a confirmed close survives
        // rotation. On first creation the flag is true only if the status is exactly "closed".
        if (savedInstanceState != null && savedInstanceState
                .containsKey(SAVE_STATE_CLOSE_PROPOSAL)) {
            closeProposal = savedInstanceState.getBoolean(SAVE_STATE_CLOSE_PROPOSAL);
        } else {
            closeProposal = "closed".equals(proposal.getStatus());
        }

        // Only the type "public" turns the switch on. Any other value leaves it off, and saving
        // then sends "private".
        privacySwitch.setChecked(PUBLIC.equals(proposal.getType()));

        String description = proposal.getDescription();

        // Null and empty descriptions both show the hint instead of text.
        if (description == null || description.isEmpty()) {
            setHintVisible(true);
        } else {
            descriptionEdit.setText(description);
            setHintVisible(false);
        }

        if (closeProposal) {
            closeButton.setVisibility(View.GONE);
            closeShadow.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            // The expiry sentence is set only when this code is non-zero; otherwise the status
            // view is shown with the text the layout gives it.
            if (ProposalStates.getGroupSizeCode(proposal) != 0) {
                statusText.setText(getString(R.string.edition_proposal_status_information,
                        RelativeTime
                                .formatRelative(proposal.getExpiredDate(),
                                        getApplicationContext(), true)));
            }
        }

        descriptionEdit.setOnFocusChangeListener(new EditionFocusChangeListener(this));

        descriptionEdit.addTextChangedListener(new DescriptionTextWatcher(this));

        closeButton.setOnClickListener(new EditionClickListener(this));

        toolbar.setTitle(R.string.edition_proposal_title);
        // The title is set before setSupportActionBar, and the up arrow is enabled only when an
        // action bar exists.
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void findViews() {
        rootView = findViewById(R.id.activityRoot);
        toolbar = (Toolbar) findViewById(R.id.activity_edit_proposal_toolbar);
        scrollView = (ScrollView) findViewById(R.id.activity_edit_proposal_ScrollView);

        descriptionHint = findViewById(R.id.activity_edit_proposal_description_hint);
        descriptionHintImage = findViewById(R.id.activity_edit_proposal_description_hint_img);

        descriptionEdit =
                (EditText) findViewById(R.id.activity_edit_proposal_description_edittext);

        privacySwitch = (SwitchCompat) findViewById(R.id.activity_edit_proposal_switch_privacy);

        statusText =
                (TextView) findViewById(R.id.activity_edit_proposal_status_close_information);

        closeShadow = findViewById(
                R.id.activity_edit_proposal_button_close_opened_proposal_shadow);
        closeButton = findViewById(R.id.activity_edit_proposal_button_close_opened_proposal);
        progressBar = (ProgressBar) findViewById(R.id.activity_edit_proposal_progress_bar);
        progressBar.getIndeterminateDrawable()
                .setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Marks the description as missing (error shown on the field) or clears the mark.
     */
    final void setError(boolean error) {
        // Passing null clears the error indicator on the field.
        descriptionEdit.setError(error ? getString(R.string.edition_proposal_description_error) : null);
    }

    final void setHintVisible(boolean visible) {
        if (visible) {
            descriptionHint.setVisibility(View.VISIBLE);
            descriptionHintImage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the hint's space in the layout, so the surrounding
            // views do not shift.
            descriptionHint.setVisibility(View.INVISIBLE);
            descriptionHintImage.setVisibility(View.INVISIBLE);
        }
    }

    private void saveProposal() {
        String description = descriptionEdit.getText().toString();

        final String type = (privacySwitch.isChecked()) ? PUBLIC : PRIVATE;
        // Set before the request and the menu invalidation so that onCreateOptionsMenu leaves out
        // the validate item.
        saving = true;
        progressBar.setVisibility(View.VISIBLE);
        invalidateOptionsMenu();

        // The status is "closed" when a close was confirmed or the proposal was already closed;
        // otherwise null is passed. Example: an open proposal with no confirmation, the switch off
        // and the text "hi" sends (uuid, null, "private", "hi"). The description is sent as typed,
        // including when empty.
        feedManager
                .updateProposal(proposal.getUuid(), (closeProposal) ? "closed" : null,
                        type, description, new EditionProposalCallback(this));
    }

    @Override
    protected void applyConfig(AppComponent appComponent) {
        appComponent.inject(this);
    }

    private void readProposalExtra(Bundle extras) {
        // A missing extra yields null, which is turned into the exception below.
        proposal = extras.getParcelable(EXTRA_PROPOSAL);
        if (proposal == null) {
            throw new IllegalStateException("Use EditionProposalActivity#StartFor for launch this " +
                    "activity");
        }
    }
}
