package com.belberio.apps.karaokey.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.belberio.apps.karaokey.Singer;
import com.belberio.apps.karaokey.SocialTestCase;
import com.belberio.apps.yousing.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CommentsJobsTest extends SocialTestCase {

    /** GroupActivity is deprecated and nothing starts it: it opens with its own intent. */
    private GroupActivity open(String proposal, String group) throws Exception {
        Intent intent = new Intent(context, GroupActivity.class).putExtra("GroupActivity.PROPOSAL_ID_ARG", proposal);
        if (group != null) {
            intent.putExtra("GroupActivity.GROUP_ID_ARG", group);
        }
        final GroupActivity screen = Robolectric.buildActivity(GroupActivity.class, intent).setup().get();
        waitFor(() -> screen.adapter != null);
        return screen;
    }

    private void comment(GroupActivity screen, String text) throws Exception {
        screen.findViewById(R.id.comment_header_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.activity_edit_proposal_description)).setText(text);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void aGroupListsItsCommentsTakesMineAndShowsItsMembers() throws Exception {
        importCatalogue();
        Singer me = Singer.me(context, signIn("me"));
        Singer ann = new Singer("ann");
        Singer bob = new Singer("bob");
        String proposal = ann.propose(1, 0, "public", null);
        String group = bob.join(proposal);
        me.join(proposal);
        ann.call("POST", "/v1/comments", "{\"comment\":\"from ann\",\"group_id\":\"" + group + "\"}");
        bob.call("POST", "/v1/comments", "{\"comment\":\"from bob\",\"group_id\":\"" + group + "\"}");
        GroupActivity screen = open(proposal, group);
        final View list = screen.findViewById(R.id.activity_group_recycler_view);
        waitFor(() -> texts(list).contains("from ann") && texts(list).contains("from bob"));

        comment(screen, "from me");
        waitFor(() -> texts(list).contains("from me"));
        waitFor(() -> ann.call("GET", "/v1/proposals/" + proposal + "/groups/" + group + "/comments", null).contains("from me"));

        screen.findViewById(R.id.header_group_group_number_inner).performClick();
        GroupMemberActivity members = open(GroupMemberActivity.class);
        final View memberList = members.findViewById(R.id.group_members_listview);
        waitFor(() -> texts(memberList).contains(ann.login) && texts(memberList).contains(bob.login));
    }

    @Test
    public void aSoloTakesCommentsAndTheServerRefusesAnEmptyOneTheDialogSends() throws Exception {
        importCatalogue();
        signIn("me");
        Singer ann = new Singer("ann");
        String proposal = ann.propose(1, 1, "public", null);
        ann.call("POST", "/v1/comments", "{\"comment\":\"first\",\"proposal_id\":\"" + proposal + "\"}");
        GroupActivity screen = open(proposal, null);
        final View list = screen.findViewById(R.id.activity_group_recycler_view);
        waitFor(() -> texts(list).contains("first"));

        comment(screen, "");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.error_oops_something_went_wrong), ShadowToast.getTextOfLatestToast());
        comment(screen, "second");
        waitFor(() -> texts(list).contains("second"));
        String comments = ann.call("GET", "/v1/proposals/" + proposal + "/comments", null);
        assertEquals(2, comments.split("\"comment\":").length - 1);
    }
}
