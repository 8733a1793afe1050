/*
 * Covers the background path of a published record. The compressor service turns a synchronized
 * record into a pending MP3 and shows a processing notification. The uploader then sends it to the
 * server and replaces that notification with the result. runStartedService runs both services
 * synchronously from the intents the app queued, and notification 100 carries the ongoing text
 * while 200 carries the outcome. The second test covers a refused upload, its retry through the
 * notification, and a record the server already has.
 */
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
import com.belberio.apps.karaokey.models.record.Record;
import com.belberio.apps.karaokey.models.record.SynchronizedRecord;
import com.belberio.apps.karaokey.v2.login.LoginUtils;
import com.belberio.apps.yousing.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.FileInputStream;

/**
 * A published record is compressed (fx merge, MP3) and uploaded in the background, with
 * its notifications; failed uploads stay pending for a retry.
 */
public class RecordUploadTest extends AppTestCase {

    /**
     * Initialized with each test instance, after the AppTestCase constructor has run, so it relies
     * on context being set by then.
     */
    private final NotificationManager notifications =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Runs the service of this type the app started, with the intent it was started with. */
    private void runStartedService(Class<? extends android.app.IntentService> type) {
        Intent intent;
        // Skips and drops queued services of other types; if no matching start is queued,
        // getNextStartedService returns null and the loop condition throws a NullPointerException.
        do {
            intent = shadowOf((Application) context).getNextStartedService();
        } while (!type.getName().equals(intent.getComponent().getClassName()));
        // The service runs on the test thread, so its work and notifications are done when this
        // returns.
        if (type == RecordCompressorService.class) {
            Robolectric.buildService(RecordCompressorService.class, intent).create().get().onHandleIntent(intent);
        } else {
            Robolectric.buildService(RecordUploaderService.class, intent).create().get().onHandleIntent(intent);
        }
    }

    private String text(int id) {
        Notification notification = shadowOf(notifications).getNotification(id);
        // Returns null when no notification with that id is shown, so a cancelled notification can
        // be checked with assertNull.
        return notification == null ? null : notification.extras.getString(Notification.EXTRA_TEXT);
    }

    @Test
    public void aPublishedRecordIsCompressedThenUploaded() throws Exception {
        signUp("singer");
        SynchronizedRecord synced = publishedRecord();
        Record record = synced.getRecord();
        RecordCompressorService.start(context);

        runStartedService(RecordCompressorService.class);
        assertEquals(context.getString(R.string.notification_processing_record_on_going), text(100));
        // Compression moves the record from the synchronized list to the pending one and removes
        // the raw voice file.
        assertTrue(component.recordManager().getSynchronizedRecords().isEmpty());
        assertEquals(1, component.recordManager().getPendingRecords().size());
        assertNull(component.voiceStorage().getVoiceFile(record.getRecordIntent()));
        // The array is sized from the file length, and a single read is expected to fill it, which
        // the next assertion checks.
        byte[] mp3 = new byte[(int) component.recordStorage().getVoiceFile(record).length()];
        FileInputStream in = new FileInputStream(component.recordStorage().getVoiceFile(record));
        assertEquals(mp3.length, in.read(mp3));
        in.close();
        // MPEG frame sync
        assertEquals(0xFF, mp3[0] & 0xFF);

        runStartedService(RecordUploaderService.class);
        // The server received as many bytes as the compressed file holds.
        assertEquals(mp3.length, server.uploadedVoice(synced.getSynchronizedRecordId()).length);
        assertTrue(component.recordManager().getPendingRecords().isEmpty());
        assertNull(text(100));
        assertEquals(context.getString(R.string.notification_processing_record_complete_upload_success), text(200));
    }

    @Test
    public void aFailedUploadStaysPendingAndItsNotificationRetries() throws Exception {
        signUp("singer");
        SynchronizedRecord synced = pendingRecord();

        // no session: the upload link is refused on every try
        String token = LoginUtils.getToken(context);
        // The token is kept aside so the session can be restored for the retry.
        LoginUtils.saveToken(context, null);
        RecordUploaderService.start(context);
        runStartedService(RecordUploaderService.class);
        assertEquals(1, component.recordManager().getPendingRecords().size());
        assertEquals(context.getString(R.string.notification_processing_record_complete_failed), text(200));

        // the notification's action starts the uploader again
        LoginUtils.saveToken(context, token);
        // Sending the notification's content intent queues a new uploader start, which
        // runStartedService picks up next.
        shadowOf(notifications).getNotification(200).contentIntent.send();
        runStartedService(RecordUploaderService.class);
        assertNotNull(server.uploadedVoice(synced.getSynchronizedRecordId()));
        assertTrue(component.recordManager().getPendingRecords().isEmpty());

        // a record the server already has is dropped, not retried
        component.recordManager().addPendingRecord(synced);
        RecordUploaderService.start(context);
        runStartedService(RecordUploaderService.class);
        assertTrue(component.recordManager().getPendingRecords().isEmpty());
        // This time the upload is not reported as a success.
        assertFalse(context.getString(R.string.notification_processing_record_complete_upload_success).equals(text(200)));
    }
}
