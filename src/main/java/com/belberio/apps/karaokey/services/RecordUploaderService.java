/*
 * Uploads each compressed record in the pending list to the server and reports the outcome in a
 * notification. uploadRecord asks RecordManager for the record's re-upload link and acts on its
 * status: 0 uploads the voice file with the record's volume, effect id, completion and headset
 * code; -1 drops the record; any other status is only logged. After a successful upload the record
 * leaves the pending list, singer-specific caches are cleared and the local compressed file is
 * deleted. RecordCompressorService starts this service when it finishes.
 */
package com.belberio.apps.karaokey.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.group.GroupManager;
import com.belberio.apps.karaokey.managers.proposal.ProposalManager;
import com.belberio.apps.karaokey.managers.record.RecordManager;
import com.belberio.apps.karaokey.managers.upload.UploadManager;
import com.belberio.apps.karaokey.managers.storage.RecordStorage;
import com.belberio.apps.karaokey.models.ReUploadLink;
import com.belberio.apps.karaokey.models.record.Record;
import com.belberio.apps.karaokey.models.record.SynchronizedRecord;
import com.belberio.apps.karaokey.util.RecordNotifications;
import com.belberio.apps.karaokey.v2.rating.RatingManager;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.yousing.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.util.List;
import java.util.Locale;

import retrofit.RetrofitError;

/**
 * Telecharce le record sur le serveur.
 *
 * @see {@link #start(Context)}
 */
public class RecordUploaderService extends IntentService {

    private static final String ACTION_UPLOAD = "RecordUploaderService.Actions.ACTION_UPLOAD";

    private RecordManager recordManager;
    private RecordStorage recordStorage;
    private UploadManager uploadApi;
    private ProposalManager proposalManager;
    private GroupManager groupManager;
    private Tracker tracker;

    public static void start(final Context context) {
        Preconditions.checkNotNull(context);
        context.startService(createUploadIntent(context));
    }

    /**
     * Builds the intent with ACTION_UPLOAD; onHandleIntent ignores intents without it.
     */
    public static Intent createUploadIntent(final Context context) {
        Preconditions.checkNotNull(context);
        final Intent intent = new Intent(context, RecordUploaderService.class);
        intent.setAction(ACTION_UPLOAD);
        return intent;
    }

    public RecordUploaderService() {
        super("RecordUploaderService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final AppComponent appComponent = MyApp.from(this).getAppComponent();
        recordManager = appComponent.recordManager();
        recordStorage = appComponent.recordStorage();
        uploadApi = appComponent.uploadManager();
        proposalManager = appComponent.proposalManager();
        groupManager = appComponent.groupManager();
        tracker = appComponent.tracker();
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        if (intent == null || !ACTION_UPLOAD.equals(intent.getAction())) {
            return;
        }

        uploadPendingRecords();
    }

    private void uploadPendingRecords() {
        List<SynchronizedRecord> records = recordManager.getPendingRecords();
        // With nothing pending, the processing notification is cancelled and no result
        // notification is shown.
        if (records.isEmpty()) {
            RecordNotifications.cancelProcessingNotification(this);
        } else {
            RecordNotifications.showProcessingNotification(this);

            boolean uploadFailed = false;

            int length = records.size();
            // Walks the list from last to first; with three records the indices are 2, 1, 0.
            for (int i = length - 1; i >= 0; i--) {
                SynchronizedRecord record = records.get(i);
                boolean uploaded = uploadRecord(record);
                // Removal is tried only after a successful upload. Cache clearing and file
                // deletion happen only when removal also succeeds; otherwise the batch is reported
                // as failed.
                if (uploaded && recordManager.removePendingRecord(record)) {
                    applySingerSettings(record);
                    // remove compressed voice record
                    recordStorage.deleteRecord(record.getRecord());
                } else {
                    uploadFailed = true;
                }
            }

            // One failure anywhere shows the failure notification. Only a batch where every record
            // succeeded shows the success notification and marks the rating action done.
            if (uploadFailed) {
                RecordNotifications.showRecordNotification(this,
                        R.string.notification_processing_record_complete_failed, true);
            } else {
                RecordNotifications.showRecordNotification(this,
                        R.string.notification_processing_record_complete_upload_success, false);
                // The user's record got its result: Home may offer the rating.
                RatingManager.setActionDone(this, true);
            }
        }

    }

    private boolean uploadRecord(SynchronizedRecord record) {
        logUploadStart();
        final long startTime = System.currentTimeMillis();

        final ReUploadLink reUploadLink = recordManager.getReUploadLink(record);
        // Status 0 takes the upload branch; -1 removes the record; any other status leaves it
        // pending. Every non-zero status logs already-uploaded and returns false.
        final int status = reUploadLink.getStatus();

        boolean uploaded = false;
        switch (status) {
            case 0: {
                final Record r = record.getRecord();
                final float completionPercentage = r.getCompletionPercentage();
                final File voiceFile = recordStorage.getVoiceFile(r);
                final float voiceVolume = r.getVoiceVolume();
                final int fxId = r.getFxId();
                final int headset = encodeHeadsetState(r.hasMicroPhoneOnHeadset(), r.hasHeadset());
                // Empty voice file: drop the record.
                if (voiceFile.length() == 0) {
                    recordManager.removePendingRecord(record);
                    // Delete empty file
                    voiceFile.delete();
                    // Returns false, so the caller also flags the batch as failed.
                    logUploadFailed("voice-deleted");
                    break;
                }

                try {
                    // Only a RetrofitError is caught here. It logs the failure and leaves uploaded
                    // false, so the record stays pending.
                    uploadApi.uploadVoice(reUploadLink.getLink(), voiceVolume,
                            fxId, voiceFile.getAbsolutePath(), completionPercentage, headset);
                } catch (RetrofitError error) {
                    final RetrofitError.Kind kind = error.getKind();
                    // Example: kind NETWORK gives the label upload-network. Locale.US keeps the
                    // lowercasing independent of the device locale.
                    final String reason = kind == null ? "unknown" : "upload-" + kind.name().toLowerCase(Locale.US);
                    logUploadFailed(reason);
                    break;
                }
                // Reached only when uploadVoice returned without throwing.
                uploaded = true;
                final long totalTimeMillis = System.currentTimeMillis() - startTime;
                logUploadSuccess(totalTimeMillis);
                break;
            }

            default:
                if (status == -1) {
                    // Remove uploadRecord from list since it is already uploaded.
                    recordManager.removePendingRecord(record);
                }

                logUploadFailed("already-uploaded");
                break;

        }
        return uploaded;
    }

    /**
     * Encode headset to an int, in order to send it to the server.
     *
     * @param hasHeadset true of user is/was using the microphone on headset.
     * @return encoded headset state
     */
    private int encodeHeadsetState(boolean hasHeadset, boolean hasPlugged) {
        // Called with the microphone-on-headset flag first and the headset flag second. Example:
        // first true and second false gives 2; both true gives 3; neither gives 0.
        return hasHeadset && hasPlugged ? 3 : hasHeadset ? 2 : hasPlugged ? 1 : 0;
    }

    private void applySingerSettings(SynchronizedRecord record) {
        final Record r = record.getRecord();
        // Singer 1 evicts the three proposal caches; singer 2 evicts them and also clears the
        // group cache; other values change nothing.
        if (r.getSinger() == 1) {
            proposalManager.evictUserOpenProposals(true);
            proposalManager.evictOpenProposals(true);
            proposalManager.evictPublicProposalsByKaraoke(true);
        } else if (r.getSinger() == 2) {
            proposalManager.evictUserOpenProposals(true);
            proposalManager.evictOpenProposals(true);
            proposalManager.evictPublicProposalsByKaraoke(true);
            groupManager.clearCache();
        }
    }

    private void logUploadStart() {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("record-upload")
                .setAction("start")
                .build());
    }

    private void logUploadFailed(final String reason) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("record-upload")
                .setAction("failed")
                .setLabel(reason)
                .build());
    }

    private void logUploadSuccess(final long duration) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("record-upload")
                .setAction("succeeded")
                .build());

        // The timing runs from before the re-upload link lookup to after the upload returns.
        tracker.send(new HitBuilders.TimingBuilder()
                .setCategory("record-upload-time")
                .setVariable("record-upload-time")
                .setValue(duration)
                .build());
    }
}
