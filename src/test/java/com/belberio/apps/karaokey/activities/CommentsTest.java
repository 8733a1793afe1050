/*
 * Tests the comments screen of a record, reached the way a singer reaches it: my profile, Records,
 * the record's row, then the cover player's comments menu item. The `comments` helper walks that
 * whole path and hands back the `GroupActivity`, and `comment` posts through the screen's own
 * dialog. Other singers post and read through the server's API, so each test checks what the
 * screen shows and what the server kept. The tests cover a group's comments with its member list,
 * a solo with a refused empty comment, and comments kept apart between two records.
 */
package com.belberio.apps.karaokey.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.belberio.apps.karaokey.Singer;
import com.belberio.apps.karaokey.SocialTestCase;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerActivity;
import com.belberio.apps.karaokey.v2.home.profile.records.RecordListActivity;
import com.belberio.apps.yousing.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CommentsTest extends SocialTestCase {

    /** My profile, Records, the record's row: its cover player's comments. */
    private GroupActivity comments(String title) throws Exception {
        mediaFromServer();
        fromMyProfile(R.id.profile_item_record);
        RecordListActivity records = open(RecordListActivity.class);
        final View rows = records.findViewById(R.id.record_list_list);
        // The record list fills in asynchronously, so the row is looked for only once its title
        // shows; `item` then fails with the list's texts if no single row carries it.
        waitFor(() -> texts(rows).contains(title));
        item(rows, title).performClick();
        CoverPlayerActivity player = open(CoverPlayerActivity.class);
        // Lets the work the cover player posted on the main looper run before its toolbar menu is
        // used.
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) player.findViewById(R.id.activity_cover_player_toolbar)).getMenu()
                .performIdentifierAction(R.id.menu_cover_content_comments, 0);
        final GroupActivity screen = open(GroupActivity.class);
        // A non-null adapter is the sign the screen has its data; the tests click and read the
        // list only after this.
        waitFor(() -> screen.adapter != null);
        return screen;
    }

    private void comment(GroupActivity screen, String text) throws Exception {
        // Clicking the header shows a dialog; idling the looper makes it the latest dialog before
        // its text field is filled.
        screen.findViewById(R.id.comment_header_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.activity_edit_proposal_description)).setText(text);
        // The dialog sends whatever is typed, even an empty text, so the server's answer is what
        // decides.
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
        // Comments posted straight to the API with `group_id`, before the screen opens, must still
        // show in its list.
        ann.call("POST", "/v1/comments", "{\"comment\":\"from ann\",\"group_id\":\"" + group + "\"}");
        bob.call("POST", "/v1/comments", "{\"comment\":\"from bob\",\"group_id\":\"" + group + "\"}");
        GroupActivity screen = comments("Paper Lanterns");
        final View list = screen.findViewById(R.id.activity_group_recycler_view);
        waitFor(() -> texts(list).contains("from ann") && texts(list).contains("from bob"));

        comment(screen, "from me");
        waitFor(() -> texts(list).contains("from me"));
        // Read from ann's side through the group's comments endpoint, this proves my comment
        // reached the server and not only the local list.
        waitFor(() -> ann.call("GET", "/v1/proposals/" + proposal + "/groups/" + group + "/comments", null).contains("from me"));

        // The header's member count opens the group's member list.
        screen.findViewById(R.id.header_group_group_number_inner).performClick();
        GroupMemberActivity members = open(GroupMemberActivity.class);
        final View memberList = members.findViewById(R.id.group_members_listview);
        waitFor(() -> texts(memberList).contains(ann.login) && texts(memberList).contains(bob.login));
    }

    @Test
    public void aSoloTakesCommentsAndTheServerRefusesAnEmptyOneTheDialogSends() throws Exception {
        importCatalogue();
        Singer me = Singer.me(context, signIn("me"));
        Singer ann = new Singer("ann");
        String proposal = me.propose(1, 1, "public", null);
        // A solo's comment is posted with `proposal_id` instead of a `group_id`.
        ann.call("POST", "/v1/comments", "{\"comment\":\"first\",\"proposal_id\":\"" + proposal + "\"}");
        GroupActivity screen = comments("Paper Lanterns");
        final View list = screen.findViewById(R.id.activity_group_recycler_view);
        waitFor(() -> texts(list).contains("first"));

        // The empty comment is refused, and the app shows its generic error toast rather than a
        // specific message.
        comment(screen, "");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.error_oops_something_went_wrong), ShadowToast.getTextOfLatestToast());
        comment(screen, "second");
        waitFor(() -> texts(list).contains("second"));
        String comments = ann.call("GET", "/v1/proposals/" + proposal + "/comments", null);
        // Splitting on the key gives one more part than the number of comments: with "first" and
        // "second" stored that is 3 parts, so 2, proving the empty one was not kept.
        assertEquals(2, comments.split("\"comment\":").length - 1);
    }

    @Test
    public void aCommentPostedOnAnotherRecordStaysOffTheFirstRecordsComments() throws Exception {
        importCatalogue();
        Singer me = Singer.me(context, signIn("me"));
        Singer ann = new Singer("ann");
        me.propose(1, 1, "public", null);
        String anns = ann.propose(2, 1, "public", null);
        GroupActivity first = comments("Paper Lanterns");
        // A second comments screen is started from the first, for ann's record, and read back by
        // `open`.
        GroupActivity.start(first, anns, null);
        final GroupActivity second = open(GroupActivity.class);
        waitFor(() -> second.adapter != null);

        comment(second, "on ann's");
        final View list = second.findViewById(R.id.activity_group_recycler_view);
        waitFor(() -> texts(list).contains("on ann's"));
        // The first screen, still alive, must not have picked up the comment posted on the second.
        assertFalse(texts(first.findViewById(R.id.activity_group_recycler_view)).contains("on ann's"));
    }
}
