package com.belberio.apps.karaokey.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.belberio.apps.karaokey.AppTestCase;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.models.AudioTrackVolume;
import com.belberio.apps.karaokey.models.record.RawRecord;
import com.belberio.apps.karaokey.models.record.Record;
import com.belberio.apps.karaokey.models.record.RecordIntent;
import com.belberio.apps.karaokey.models.record.Records;
import com.belberio.apps.karaokey.models.record.SynchronizedRecord;
import com.belberio.apps.karaokey.network.request.TrackGroupBuilder;
import com.belberio.apps.karaokey.util.FileUtils;
import com.belberio.apps.karaokey.v2.login.LoginUtils;
import com.belberio.apps.yousing.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileInputStream;
import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * Job 29: a published record is compressed (fx merge, MP3) and uploaded in the background, with
 * its notifications; failed uploads stay pending for a retry.
 */
public class RecordUploadJobsTest extends AppTestCase {

    private final AppComponent component = MyApp.from(context).getAppComponent();
    private final NotificationManager notifications =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * A take as KaraokeActivity leaves it (its voice WAV where VoiceStorage keeps it), published as
     * FinalizeRecordActivity does: the proposal is created, the record kept as synchronized.
     */
    private SynchronizedRecord publishedRecord() throws Exception {
        signUp("singer");
        RecordIntent intent = new RecordIntent(Records.TYPE_SINGLE, "005a1100-0000-0040-0080-000000000001", 1,
                Records.SINGER_OWNER);
        File voice = component.voiceStorage().createVoiceFile(intent);
        FileUtils.copyAssetToFile(context, "uw4s.wav", voice);
        Record record = new Record(new RawRecord(intent, voice.getAbsolutePath(), 0.8f, false, false), 0, 0.7f,
                Collections.singletonList(new AudioTrackVolume("music", 1f)), 40, 1f);

        final String[] id = new String[1];
        component.proposalManager().createProposal(new TrackGroupBuilder().setDescription("my song")
                .build(record, 1, "public"), new RequestCallback<String>() {
            @Override
            public void onSuccess(String uuid) {
                id[0] = uuid;
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return id[0] != null;
            }
        });
        SynchronizedRecord synced = new SynchronizedRecord(id[0], record);
        component.recordManager().addSynchronizedRecord(synced);
        return synced;
    }

    /** Runs the service of this type the app started, with the intent it was started with. */
    private void runStartedService(Class<? extends android.app.IntentService> type) {
        Intent intent;
        do {
            intent = shadowOf((Application) context).getNextStartedService();
        } while (!type.getName().equals(intent.getComponent().getClassName()));
        if (type == RecordCompressorService.class) {
            Robolectric.buildService(RecordCompressorService.class, intent).create().get().onHandleIntent(intent);
        } else {
            Robolectric.buildService(RecordUploaderService.class, intent).create().get().onHandleIntent(intent);
        }
    }

    private String text(int id) {
        Notification notification = shadowOf(notifications).getNotification(id);
        return notification == null ? null : notification.extras.getString(Notification.EXTRA_TEXT);
    }

    @Test
    public void aPublishedRecordIsCompressedThenUploaded() throws Exception {
        SynchronizedRecord synced = publishedRecord();
        Record record = synced.getRecord();
        RecordCompressorService.start(context);

        runStartedService(RecordCompressorService.class);
        assertEquals(context.getString(R.string.notification_processing_record_on_going), text(100));
        assertTrue(component.recordManager().getSynchronizedRecords().isEmpty());
        assertEquals(1, component.recordManager().getPendingRecords().size());
        assertNull(component.voiceStorage().getVoiceFile(record.getRecordIntent()));
        byte[] mp3 = new byte[(int) component.recordStorage().getVoiceFile(record).length()];
        FileInputStream in = new FileInputStream(component.recordStorage().getVoiceFile(record));
        assertEquals(mp3.length, in.read(mp3));
        in.close();
        // MPEG frame sync
        assertEquals(0xFF, mp3[0] & 0xFF);

        runStartedService(RecordUploaderService.class);
        assertEquals(mp3.length, server.uploadedVoice(synced.getSynchronizedRecordId()).length);
        assertTrue(component.recordManager().getPendingRecords().isEmpty());
        assertNull(text(100));
        assertEquals(context.getString(R.string.notification_processing_record_complete_upload_success), text(200));
    }

    @Test
    public void aFailedUploadStaysPendingAndItsNotificationRetries() throws Exception {
        SynchronizedRecord synced = publishedRecord();
        component.recordManager().removeSynchronizedRecord(synced);
        component.recordManager().addPendingRecord(synced);
        FileUtils.copyAssetToFile(context, "uw4s.wav", component.recordStorage().getVoiceFile(synced.getRecord()));

        // no session: the upload link is refused on every try
        String token = LoginUtils.getToken(context);
        LoginUtils.saveToken(context, null);
        RecordUploaderService.start(context);
        runStartedService(RecordUploaderService.class);
        assertEquals(1, component.recordManager().getPendingRecords().size());
        assertEquals(context.getString(R.string.notification_processing_record_complete_failed), text(200));

        // the notification's action starts the uploader again
        LoginUtils.saveToken(context, token);
        shadowOf(notifications).getNotification(200).contentIntent.send();
        runStartedService(RecordUploaderService.class);
        assertNotNull(server.uploadedVoice(synced.getSynchronizedRecordId()));
        assertTrue(component.recordManager().getPendingRecords().isEmpty());

        // a record the server already has is dropped, not retried
        component.recordManager().addPendingRecord(synced);
        RecordUploaderService.start(context);
        runStartedService(RecordUploaderService.class);
        assertTrue(component.recordManager().getPendingRecords().isEmpty());
        assertFalse(context.getString(R.string.notification_processing_record_complete_upload_success).equals(text(200)));
    }
}
