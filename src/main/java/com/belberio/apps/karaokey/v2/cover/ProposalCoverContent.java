/*
 * Fills the cover player screen for a single proposal cover and handles its sing button and its
 * menu. bindCover stores the ProposalCover and runs bindProposal. That method colors the view by
 * the proposal's group color and sets the sing label by status. It then shows either no partner
 * slot or a question-mark placeholder, and binds the owner, description and view count. The
 * lifecycle hooks are empty. Menu and click handling read the cover stored by bindCover, so
 * bindCover must run first.
 */
package com.belberio.apps.karaokey.v2.cover;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.belberio.apps.karaokey.activities.EditionProposalActivity;
import com.belberio.apps.karaokey.activities.GroupActivity;
import com.belberio.apps.karaokey.activities.KaraokeSelectionActivity;
import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.models.record.RecordIntentForProposal;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.util.ProposalColorMapper;
import com.belberio.apps.karaokey.v2.karaoke.loading.LoadingActivity;
import com.belberio.apps.karaokey.v2.prefs.UserPrefs;
import com.belberio.apps.karaokey.views.CircleTextDrawable;
import com.belberio.apps.yousing.R;

class ProposalCoverContent extends CoverUserContentHandler {

    /**
     * Current cover
     */
    private ProposalCover proposalCover;

    ProposalCoverContent(CoverPlayerActivity a) {
        super(a);
    }

    @Override
    public void setUp() {
    }


    @Override
    void onStart() {
    }

    @Override
    void onStop() {
    }

    @Override
    void release() {

    }

    @Override
    void bindCover(Cover cover) {
        // Any other Cover type throws IllegalArgumentException and leaves the previous cover in
        // place.
        if (!(cover instanceof ProposalCover)) {
            throw new IllegalArgumentException("Only supports ProposalCover");
        }

        proposalCover = (ProposalCover) cover;
        bindProposal();
    }

    @Override
    public boolean createMenu(Menu menu) {
        boolean handled = false;

        boolean isOwner = UserPrefs.isCurrentUser(proposalCover.getProposal().getOwner().getUuid(), activity);
        // Only the proposal owner gets the edit menu. The comments menu is added for every viewer,
        // so the result is always true.
        if (isOwner) {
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
            EditionProposalActivity.start(activity, proposalCover.getProposal());
            handled = true;
        } else if (item.getItemId() == R.id.menu_cover_content_comments) {
            // Comments open with the proposal uuid and a null group uuid.
            GroupActivity.start(activity, proposalCover.getProposal().getUuid(), null);
            handled = true;
        }

        return handled;
    }

    protected int getStatusColor() {
        // The proposal's group color mapping gives this color, which bindProposal uses both for
        // the view and for the partner placeholder.
        int colorRes = ProposalColorMapper.getGroupColor(proposalCover.getProposal());
        return ContextCompat.getColor(activity, colorRes);
    }

    @Override
    protected void onSingClicked(View v) {
        Proposal proposal = proposalCover.getProposal();
        String status = proposal.getStatus();

        // An open proposal goes straight to recording through the loading screen, with no headset
        // check here; any other status opens the karaoke selection screen.
        if ("open".equals(status)) {
            // Start recording this karaoke
            RecordIntentForProposal recordIntent = RecordIntentForProposal.from(proposal);
            LoadingActivity.startWithPendingRecord(v.getContext(), recordIntent);
        } else {
            // Go to the karaoke selection screen
            KaraokeSelectionActivity.start(v.getContext(), proposal.getKaraoke());
        }
    }

    private void bindProposal() {
        int color = getStatusColor();
        applyColor(color);

        Proposal proposal = proposalCover.getProposal();
        BasicUser owner = proposal.getOwner();

        String status = proposal.getStatus();
        if ("open".equals(status)) {
            // Clearing the transformation method lets the styled join text show as built; other
            // statuses get the plain sing label.
            SpannableString text = JoinButtonText.buildJoinText(activity, proposal);
            singButton.setTransformationMethod(null);
            singButton.setText(text);
        } else {
            singButton.setText(R.string.sing);
        }

        // Bind the partners
        int proposalSize = proposal.getGroupSize();
        // With group size 1, the right slot is hidden and the weight sum is set to 1, so the
        // owner's slot fills the row. Any other size shows a "you?" name and a question-mark
        // circle tinted with the status color.
        if (proposalSize == 1) {
            // Set the owners weight sum to 1
            ownersContainer.setWeightSum(1F);
            // Hide the partner
            rightOwnerContainer.setVisibility(View.GONE);
        }
        else {
            rightOwnerName.setText(activity.getString(R.string.you_question_mark));

            Resources res = activity.getResources();
            int icSize = res.getDimensionPixelSize(R.dimen.view_user_content_owner_image_size);
            CircleTextDrawable partnerCountDrawable = new CircleTextDrawable(icSize);
            partnerCountDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            partnerCountDrawable.setText(activity.getString(R.string.question_mark));
            rightOwnerImage.setImageDrawable(partnerCountDrawable);
        }

        // Bind the user
        bindLeftOwner(owner);
        // Description
        showDescription(proposal);

        // View count
        showViewCount(proposal.getNbViews());
    }

}
