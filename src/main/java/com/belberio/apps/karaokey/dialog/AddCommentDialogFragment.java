/*
 * Builds an alert dialog for writing a comment. The comment is either a new one attached to a
 * proposal or a group, or an edit of an existing comment given by an id argument. newInstance
 * picks the target and stores it in the arguments bundle. onCreateDialog injects commentManager,
 * copies the arguments into fields, inflates the layout and picks the title. The positive button
 * routes the typed text through AddCommentClickListener to submitComment, which creates or updates
 * the comment through CommentManager. Injection happens in onCreateDialog, so commentManager is
 * only usable once the dialog has been created.
 */
package com.belberio.apps.karaokey.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.comment.CommentManager;
import com.belberio.apps.karaokey.models.Group;
import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.yousing.R;

@Deprecated
public class AddCommentDialogFragment extends DialogFragment {

    /**
     * Resolves the target: a null group falls back to the proposal's own group. The comment goes
     * to the group unless no group is found or the proposal's group size is exactly 1.
     */
    public static AddCommentDialogFragment newInstance(Proposal proposal, Group group) {
    	
    	Preconditions.checkNotNull(proposal);
        // If the group is null we get it directly from the proposal
        if (group == null) {
            group = proposal.getGroup();
        }

    	// Example: a group with a group size of 3 gives a group comment, while a group size of 1
    	// gives a proposal comment even when the group is known.
    	if (group != null && proposal.getGroupSize() != 1) {
    		return newInstanceForGroup(group.getUuid());
    	} else {
    		return newInstanceForProposal(proposal.getUuid());
    	}
    }
    
    /**
     * Only the proposal id and status 0 are stored, with no comment id, so the dialog opens in
     * create mode with an empty input.
     */
    private static AddCommentDialogFragment newInstanceForProposal(String proposalId) {
    	Preconditions.checkNotNull(proposalId);

        AddCommentDialogFragment fragment = new AddCommentDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString(PROPOSAL_ID_ARG, proposalId);
        bundle.putInt(STATUS_ARG, 0);
        fragment.setArguments(bundle);

        return fragment;
	}

	private static AddCommentDialogFragment newInstanceForGroup(String groupId) {
		Preconditions.checkNotNull(groupId);

        AddCommentDialogFragment fragment = new AddCommentDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString(GROUP_ID_ARG, groupId);
        bundle.putInt(STATUS_ARG, 0);
        fragment.setArguments(bundle);

        return fragment;
	}

    /**
     * Argument keys read back in onCreateDialog; the two factories in this class set only a target
     * id plus STATUS_ARG, never the comment id or content.
     */
    final static String COMMENT_ID_ARG = "AddCommentDialogFragment.COMMENT_ID_ARG";
    private String commentId;

    final static String COMMENT_CONTENT_ARG = "AddCommentDialogFragment.COMMENT_CONTENT_ARG";
    private String commentContent;

    final static String PROPOSAL_ID_ARG = "AddCommentDialogFragment.PROPOSAL_ID_ARG";
    private String proposalId;

    final static String GROUP_ID_ARG = "AddCommentDialogFragment.GROUP_ID_ARG";
    private String groupId;

    final static String STATUS_ARG = "AddCommentDialogFragment.STATUS_ARG";
    /**
     * Holds 0 or 1 copied from the arguments; any other stored value leaves it at its default 0.
     */
    private int status;

    /**
     * Filled by the injector at the start of onCreateDialog; it stays null before that, so
     * submitComment must not run earlier.
     */
    protected CommentManager commentManager;

    /**
     * Package-visible so AddCommentClickListener can read the typed text; assigned in
     * onCreateDialog.
     */
    EditText commentInput;

    @SuppressLint("InflateParams") // pass null as root view to avoid loosing height
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Runs before anything else so that commentManager is set by the time the positive button
        // can call submitComment.
        MyApp.from(getContext()).getAppComponent().inject(this);

        // Get the args
        Bundle bundle = this.getArguments();
        // With no arguments every id stays null, so the title is the create title and
        // submitComment reaches no branch that calls the manager.
        if (bundle != null) {

            if (bundle.containsKey(COMMENT_ID_ARG)) {
                commentId = bundle.getString(COMMENT_ID_ARG);
            }

            if (bundle.containsKey(COMMENT_CONTENT_ARG)) {
                commentContent = bundle.getString(COMMENT_CONTENT_ARG);
            }

            if (bundle.containsKey(PROPOSAL_ID_ARG)) {
                proposalId = bundle.getString(PROPOSAL_ID_ARG);
            }

            if (bundle.containsKey(GROUP_ID_ARG)) {
                groupId = bundle.getString(GROUP_ID_ARG);
            }

            if (bundle.containsKey(STATUS_ARG)) {
                final int bundleStatus = bundle.getInt(STATUS_ARG);
                // Only 0 and 1 are accepted; for example, a stored 5 is ignored and status keeps
                // its previous value.
                switch (bundleStatus) {
                    case 0:
                        status = 0;
                        break;

                    case 1:
                        status = 1;
                        break;
                }
            }
        }

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_edit_comment, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CommentDialog_AlertDialog);
        // The presence of a comment id alone decides edit mode versus create mode for the title;
        // the content argument only pre-fills the text.
        if (commentId != null) {
            builder.setTitle(R.string.dialog_edit_comment_title);
        }
        else {
            builder.setTitle(R.string.dialog_create_comment_title);
        }

        // Get the comment input text EditText
        commentInput = (EditText) dialogView.findViewById(R.id.activity_edit_proposal_description);
        // Pre-fills the field when editing, so submitting it unchanged sends the same text back.
        if (commentContent != null) {
            commentInput.setText(commentContent);
        }

        // Only a positive button is set; the AlertDialog dismisses itself after the listener runs,
        // and the text is sent as-is, even when empty.
        builder.setView(dialogView)
					   .setPositiveButton(R.string.dialog_edit_comment_send, new AddCommentClickListener(this));

        return builder.create();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // By this callback onCreateDialog has already run, so getDialog() returns the built dialog
        // and its window can be asked to show the keyboard.
        super.onActivityCreated(savedInstanceState);

        // Show the keyboard when the dialog starts
        getDialog().getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    // Creates the comment, or updates it when an existing comment is edited
    final void submitComment(String comment) {
        // An existing comment id takes priority and only updates. Otherwise proposalId wins over
        // groupId, and each create is followed by the evict call for the same id.
        if (commentId == null) {
            if (proposalId != null) {
                commentManager.createProposalComment(comment, proposalId);
                commentManager.evictProposalComments(proposalId);
                // Returning here keeps a fragment that has both ids from also posting to the
                // group.
                return;
            }
            if (groupId != null) {
                commentManager.createGroupComment(comment, groupId);
                commentManager.evictGroupComments(groupId);
            }
        } else {
            commentManager.updateComment(commentId, comment);
        }
    }
}
