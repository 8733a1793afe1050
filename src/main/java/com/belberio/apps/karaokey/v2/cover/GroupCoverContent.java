/*
 * Fills the cover player screen for a group cover and handles its sing button, its menu and
 * headset changes. bindCover stores the GroupCover and runs bindProposal, which colors the view by
 * the proposal's group color and sets the sing label. It binds the owner on the left, and either
 * the duo guest or a partner count on the right. onStart registers with the shared headset monitor
 * and reads the current plug state, and onStop unregisters. onHeadsetStateChanged keeps
 * hasHeadsets current, so joining an open proposal is allowed only with headsets plugged.
 */
package com.belberio.apps.karaokey.v2.cover;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.belberio.apps.karaokey.activities.EditionProposalActivity;
import com.belberio.apps.karaokey.activities.GroupActivity;
import com.belberio.apps.karaokey.activities.KaraokeSelectionActivity;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.dialog.NoHeadsetsDialogFragment;
import com.belberio.apps.karaokey.managers.audio.HeadsetListener;
import com.belberio.apps.karaokey.managers.audio.HeadsetMonitor;
import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.models.record.RecordIntentForProposal;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.util.ProposalColorMapper;
import com.belberio.apps.karaokey.v2.karaoke.loading.LoadingActivity;
import com.belberio.apps.karaokey.v2.prefs.UserPrefs;
import com.belberio.apps.karaokey.views.CircleTextDrawable;
import com.belberio.apps.yousing.R;

class GroupCoverContent extends CoverUserContentHandler implements HeadsetListener {

    /**
     * Shared monitor from the app component; this handler is registered with it only between
     * onStart and onStop.
     */
    HeadsetMonitor headsetsManager;
    /**
     * Proposal of this cover
     */
    private GroupCover cover;
    /**
     * It defines if the user has plugged headsets
     */
    private boolean hasHeadsets;
    /**
     * No headsets dialog
     */
    private NoHeadsetsDialogFragment headsetDialog;

    GroupCoverContent(CoverPlayerActivity a) {
        super(a);

        // Monitor used to know when headsets are plugged / unplugged
        this.headsetsManager = MyApp.from(a.getApplicationContext())
                .getAppComponent()
                .headsetMonitor();
    }

    @Override
    public void setUp() {
    }


    @Override
    void onStart() {
        // Listen to headset plug changes
        headsetsManager.addListener(this);
        // The plug state is read right after registering, so hasHeadsets is correct before any
        // change event arrives.
        hasHeadsets = headsetsManager.isPlugged();
    }

    @Override
    void onStop() {
        headsetsManager.removeListener(this);
    }

    @Override
    public boolean createMenu(Menu menu) {
        boolean handled = false;

        // The cover is read here, so bindCover must have run before the menu is built.
        boolean isOwner = UserPrefs.isCurrentUser(cover.getProposal().getOwner().getUuid(), activity);
        boolean noPartner = cover.getProposal().getGroupSize() == 0;

        // The edit menu is added only for the owner, and only when the proposal's group size is 0.
        // The comments menu below is added for everyone, so this method always returns true.
        if (isOwner && noPartner) {
            MenuInflater inflater = activity.getMenuInflater();
            inflater.inflate(R.menu.menu_proposal_cover_content, menu);
            handled = true;
        }
        // Every viewer opens the comments.
        activity.getMenuInflater().inflate(R.menu.menu_cover_content_comments, menu);
        handled = true;

        return handled;
    }

    @Override
    public boolean handleMenuItem(MenuItem item) {
        boolean handled = false;

        if (item.getItemId() == R.id.menu_proposal_cover_content_edit) {
            EditionProposalActivity.start(activity, cover.getProposal());
            handled = true;
        } else if (item.getItemId() == R.id.menu_cover_content_comments) {
            // Comments open with both the proposal uuid and the group uuid.
            GroupActivity.start(activity, cover.getProposal().getUuid(), cover.getGroup().getUuid());
            handled = true;
        }

        return handled;
    }

    @Override
    void release() {
    }

    @Override
    void bindCover(Cover cover) {
        // Any other Cover type throws IllegalArgumentException before the stored cover is
        // replaced.
        if (!(cover instanceof GroupCover)) {
            throw new IllegalArgumentException("Only supports GroupCover");
        }

        this.cover = (GroupCover) cover;
        bindProposal();
    }

    private void bindProposal() {
        int color = getStatusColor();
        applyColor(color);

        Proposal proposal = cover.getProposal();

        String status = proposal.getStatus();
        // An open proposal gets the styled join text. Clearing the transformation method removes
        // any text transformation the button applies, so the spans show as built. Any other status
        // falls back to the plain sing string.
        if ("open".equals(status)) {
            SpannableString text = JoinButtonText.buildJoinText(activity, proposal);
            singButton.setTransformationMethod(null);
            singButton.setText(text);
        } else {
            singButton.setText(R.string.sing);
        }

        bindOwner(proposal);
        bindDuoOrOwner();
        showDescription(proposal);
        showViewCount(cover.getGroup().getNbViews());
    }

    protected int getStatusColor() {
        int colorRes = ProposalColorMapper.getGroupColor(cover.getProposal());
        return ContextCompat.getColor(activity, colorRes);
    }

    @Override
    protected void onSingClicked(View v) {
        // Get proposal data
        Proposal proposal = cover.getProposal();
        String status = proposal.getStatus();

        // Record the proposal if headsets are plugged, otherwise ask for them
        if ("open".equals(status)) {

            if (!hasHeadsets) {
                FragmentManager fm = activity.getSupportFragmentManager();
                // Checking the tag first keeps repeated taps from stacking dialogs. headsetDialog
                // is kept so that a later plug event can dismiss it.
                if (fm.findFragmentByTag("NoHeadsetsDialog") == null) {
                    headsetDialog = NoHeadsetsDialogFragment.newInstance(1);
                    headsetDialog.show(fm, "NoHeadsetsDialog");
                }
            } else {
                // Start recording this karaoke
                RecordIntentForProposal recordIntent = RecordIntentForProposal.from(proposal);
                // With headsets plugged, the record intent built from the proposal goes through
                // the loading screen as a pending record.
                LoadingActivity.startWithPendingRecord(v.getContext(), recordIntent);
            }

        } else {
            KaraokeSelectionActivity.start(v.getContext(), proposal.getKaraoke());
        }

    }

    private void bindDuoOrOwner() {
        BasicUser duoGuest = cover.getGroup().getDuoGuest();
        // The right side shows the duo guest only when the proposal's group size is exactly 2 and
        // the group has a guest; otherwise it shows the partner count.
        if (isDuo() && duoGuest != null) {
            bindRightOwner(duoGuest);
        } else {
            bindPartnerCount();
        }
    }

    /**
     * Binds the number of partners of the group, or a question mark when there is none.
     */
    private void bindPartnerCount() {
        int color = getStatusColor();
        int nbPartners = cover.getGroup().getNbEntries();

        Resources res = activity.getResources();
        int icSize = res.getDimensionPixelSize(R.dimen.view_user_content_owner_image_size);
        CircleTextDrawable partnerCountDrawable;
        partnerCountDrawable = new CircleTextDrawable(icSize);
        // The circle is tinted with the same group color used for the rest of the cover.
        partnerCountDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        // With 3 entries, the name reads the x_partners plural for 3 and the circle shows "3".
        // With 0 or fewer entries, both fall back to question-mark strings.
        if (nbPartners > 0) {
            String partnersLabel = res.getQuantityString(R.plurals.x_partners, nbPartners, nbPartners);
            rightOwnerName.setText(partnersLabel);
            partnerCountDrawable.setText(Integer.toString(nbPartners));
        } else {
            rightOwnerName.setText(R.string.you_question_mark);
            partnerCountDrawable.setText(activity.getString(R.string.question_mark));
        }
        rightOwnerImage.setImageDrawable(partnerCountDrawable);
    }

    private void bindOwner(Proposal proposal) {
        bindLeftOwner(proposal.getOwner());
    }

    private boolean isDuo() {
        Proposal proposal = cover.getProposal();
        return proposal.getGroupSize() == 2;
    }

    @Override
    public void onHeadsetStateChanged(boolean isPlugged, boolean hasMicrophone) {
        hasHeadsets = isPlugged;

        // Automatically close "No headset" dialog if one is plugged
        if (hasHeadsets && headsetDialog != null && headsetDialog.getDialog() != null
                && headsetDialog.getDialog().isShowing()) {
            headsetDialog.dismiss();
            headsetDialog = null;
        }
    }

}
