/*
 * Lists my records from my profile. My three proposals appear, including the one ann joined, and
 * bob's proposal does not.
 */
package com.belberio.apps.karaokey.v2.home.profile.records;

import static org.junit.Assert.assertFalse;

import android.view.View;

import com.belberio.apps.karaokey.Singer;
import com.belberio.apps.karaokey.SocialTestCase;
import com.belberio.apps.yousing.R;

import org.junit.Test;

public class RecordListTest extends SocialTestCase {

    @Test
    public void myCompletedRecordsAreListed() throws Exception {
        importCatalogue();
        Singer me = Singer.me(context, signIn("me"));
        me.propose(1, 1, "public", null);
        // Ann joins my second proposal, so the list holds a joined record alongside my two solo
        // proposals.
        new Singer("ann").join(me.propose(3, 2, "public", null));
        me.propose(5, 2, "public", null);
        new Singer("bob").propose(7, 1, "public", null);
        fromMyProfile(R.id.profile_item_record);
        RecordListActivity records = open(RecordListActivity.class);
        final View list = records.findViewById(R.id.record_list_list);
        waitFor(() -> texts(list).contains("Paper Lanterns") && texts(list).contains("Sunday Static")
                && texts(list).contains("Highway of Echoes"));
        // The expected titles are those of my songs 1, 3 and 5, and "Velvet Rain" is bob's song 7,
        // which must not appear in my list.
        assertFalse(texts(list).contains("Velvet Rain"));
    }
}
