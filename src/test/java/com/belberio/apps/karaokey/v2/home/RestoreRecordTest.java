/*
 * A recording is made and left before it is listened to, and its cached players are dropped. A
 * fresh HomeActivity should then offer to restore it. Accepting the offer opens
 * AfterRecordActivity with a raw record carrying the same voice file. That screen then has to load
 * the tracks again.
 */
package com.belberio.apps.karaokey.v2.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.belberio.apps.karaokey.SingerTestCase;
import com.belberio.apps.karaokey.activities.afterrecord.AfterRecordActivity;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.models.record.RawRecord;
import com.belberio.apps.karaokey.models.record.RecordIntent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class RestoreRecordTest extends SingerTestCase {

    @Test
    public void aRecordLeftBeforeListeningIsRestoredFromHome() throws Exception {
        startAsSinger("restorer");
        // sung, then the app was left before listening back
        sing(new RecordIntent(1, FREE_SONG, 1023, 1));
        // The voice path is read before home is opened, so the restored record can be compared
        // with it.
        String voice = MyApp.from(context).getAppComponent().recordManager().getRawRecord().getVoiceFilePath();
        // With the player cache cleared, AfterRecordActivity cannot reuse players and must load
        // the tracks again, which the last wait observes.
        MyApp.from(context).getAppComponent().audioPlayerCache().clear();

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // The restore offer is the latest dialog right after home's setup, and its positive button
        // accepts the restore.
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        frames(16);
        Intent afterRecord = loaded(shadowOf(activity).getNextStartedActivity());
        assertEquals(AfterRecordActivity.class.getName(), afterRecord.getComponent().getClassName());
        RawRecord restored = afterRecord.getParcelableExtra("AfterRecordActivity.Extra.EXTRA_RAW_RECORD");
        assertEquals(voice, restored.getVoiceFilePath());
        // the tracks are loaded again for listening
        Robolectric.buildActivity(AfterRecordActivity.class, afterRecord).setup();
        // The wait passes once any dialog other than the restore offer has been shown; 10 is the
        // limit passed to await.
        await(() -> ShadowDialog.getLatestDialog() != dialog, 10);
    }
}
