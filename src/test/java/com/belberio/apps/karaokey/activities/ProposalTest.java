package com.belberio.apps.karaokey.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import com.belberio.apps.karaokey.Singer;
import com.belberio.apps.karaokey.SocialTestCase;
import com.belberio.apps.yousing.R;

import org.junit.Test;

public class ProposalTest extends SocialTestCase {

    private DuoProposalActivity detail(String proposal) throws Exception {
        DuoProposalActivity.startWithTransition(context, proposal, null);
        final DuoProposalActivity detail = open(DuoProposalActivity.class);
        waitFor(() -> detail.proposal != null);
        return detail;
    }

    @Test
    public void aProposalShowsItsGroupsAndItsOwnerEditsAndClosesIt() throws Exception {
        importCatalogue();
        Singer me = Singer.me(context, signIn("me"));
        Singer ann = new Singer("ann");
        Singer bob = new Singer("bob");
        String proposal = me.propose(1, 2, "public", null);
        ann.join(proposal);
        bob.join(proposal);
        DuoProposalActivity detail = detail(proposal);
        final View groups = detail.findViewById(R.id.duo_proposal_recycler_view);
        // Groups that joined before the screen opened show up by their singers' logins.
        waitFor(() -> texts(groups).contains(ann.login) && texts(groups).contains(bob.login));
        // a pull to refresh shows a group that joined since
        Singer cat = new Singer("cat");
        cat.join(proposal);
        // Called directly, as a pull to refresh would call it.
        detail.onRefresh();
        waitFor(() -> texts(groups).contains(cat.login));

        shadowOf(detail).clickMenuItem(R.id.menu_group_and_duo_proposal_edit);
        EditionProposalActivity edit = open(EditionProposalActivity.class);
        ((EditText) edit.findViewById(R.id.activity_edit_proposal_description_edittext)).setText("last call");
        edit.findViewById(R.id.activity_edit_proposal_button_close_opened_proposal).performClick();
        // Closing asks for confirmation; the positive button accepts it.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        shadowOf(edit).clickMenuItem(R.id.menu_edit_proposal_validate);
        // The edit screen finishing marks the save as done, so only after that is the server read
        // back.
        waitFor(() -> edit.isFinishing());
        String saved = me.call("GET", "/v1/proposals/" + proposal, null);
        // The server's JSON is the assertion's message, so a failure shows what was saved.
        assertTrue(saved, saved.contains("\"status\":\"closed\"") && saved.contains("\"description\":\"last call\""));
    }

    /**
     * Tests the duo proposal detail screen. The `detail` helper starts the screen with its
     * transition, builds it from the started intent and waits until its `proposal` field is
     * loaded. One test checks the group list, a refresh and an owner's edit that closes the
     * proposal, confirmed on the server. The other checks which toolbar items show for someone
     * else's proposal and for my own.
     */
    private static Menu menu(DuoProposalActivity detail) {
        return ((Toolbar) detail.findViewById(R.id.duo_proposal_toolbar)).getMenu();
    }

    @Test
    public void onlyTheOwnerEditsAndOnlyAnOpenProposalTakesInvitations() throws Exception {
        importCatalogue();
        Singer me = Singer.me(context, signIn("me"));
        // On someone else's proposal neither edit nor invite is shown.
        Menu menu = menu(detail(new Singer("ann").propose(1, 2, "public", null)));
        assertFalse(menu.findItem(R.id.menu_group_and_duo_proposal_edit).isVisible());
        assertFalse(menu.findItem(R.id.menu_group_and_duo_proposal_invite).isVisible());

        // On my own proposal edit shows, but invite still stays hidden.
        menu = menu(detail(me.propose(3, 1, "public", null)));
        assertTrue(menu.findItem(R.id.menu_group_and_duo_proposal_edit).isVisible());
        assertFalse(menu.findItem(R.id.menu_group_and_duo_proposal_invite).isVisible());
    }
}
