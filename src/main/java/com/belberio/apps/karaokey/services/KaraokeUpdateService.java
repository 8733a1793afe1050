/*
 * Keeps the local karaoke catalogue up to date on the intent service's worker thread. Each intent
 * runs one fixed sequence: publish the stored base version into the app config, load tags, import
 * the two bundled gzip resources if the stored version is below BASE_VERSION, compare against the
 * config's latest version, then reload tags. The bundled import parses each resource on a
 * RawDbReaderThread that hands batches to a BatchDbWriter. Devices with a low year class import
 * the two resources one after the other; newer ones read both at once into a shared writer. The
 * imported version is kept in default SharedPreferences and mirrored into AppConfig.
 */
package com.belberio.apps.karaokey.services;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import com.belberio.android.sdk.tagmanager.DjitTagManager;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.db.table.KaraokeTable;
import com.belberio.apps.karaokey.managers.config.AppConfig;
import com.belberio.apps.karaokey.managers.tags.TagStore;
import com.belberio.apps.karaokey.models.Tag;
import com.belberio.apps.karaokey.util.KaraokeReaderBuilder;
import com.belberio.apps.yousing.R;
import com.facebook.device.yearclass.YearClass;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;

public class KaraokeUpdateService extends ConfiguredIntentService {

    /**
     * Also used as the log tag by BatchDbWriter.
     */
    static final String TAG = KaraokeUpdateService.class.getName();

    private static final String KEY_KARAOKE_BASE_VERSION = "KaraokeUpdateService.KEY_KARAOKE_BASE_VERSION";
    /**
     * Version of the bundled resources; a stored version below it triggers the full import.
     * Example: a fresh install reads -1 from getBaseVersion, and because -1 < 7, runInitialImport
     * starts.
     */
    private static final int BASE_VERSION = 7;

    /**
     * tagManager, tagStore and tracker are set by KaraokeUpdateServiceInjectorFactory during
     * onCreate, before onHandleIntent runs.
     */
    DjitTagManager tagManager;

    TagStore tagStore;

    Tracker tracker;

    private int yearClass;

    public KaraokeUpdateService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Read once per service instance. It picks the import path and labels every extraction
        // analytics hit.
        yearClass = YearClass.get(this);
    }

    @Override
    protected void injectComponent(final AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // The stored version is pushed into the config before any import can change it, and tags
        // are read from the config both before and after the import and update steps.
        pushBaseVersion();
        loadTags();
        importBaseDbIfNeeded();
        checkForUpdate();
        refreshTags();
    }

    private void importBaseDbIfNeeded() {
        final int baseVersion = getBaseVersion();
        Log.d(TAG, "current version db karaoke : " + baseVersion);
        if (baseVersion < BASE_VERSION) {
            runInitialImport();
        }
    }

    private void runInitialImport() {
        // The DAO delete runs before either import path, whatever the import later reports.
        KaraokeTable.DAO.delete(getApplicationContext());

        Log.d(TAG, "start initial import - " + yearClass);

        // A year class below 2012 imports the two resources one after the other; 2012 and later
        // read both in parallel. Example: year class 2011 takes importBundledDb.
        final boolean updateDb = yearClass < 2012
                ? importBundledDb(BASE_VERSION)
                : importBundledDbParallel(BASE_VERSION);

        Log.d(TAG, "finish initial import - " + yearClass + " : " + updateDb);
    }

    private boolean importBundledDb(final int dbVersion) {
        logExtractionStart();
        final long startTime = System.currentTimeMillis();

        // The non-short-circuit & makes the second resource import even when the first fails; the
        // result is true only if both succeed.
        final boolean updateDb = importRawResource(R.raw.karaoke_json_gz_1)
                & importRawResource(R.raw.karaoke_json_gz_2);
        // Counted after both imports, so the reported total covers both resources.
        final int karaokeCount = countKaraokes();

        final long totalTimeMillis = System.currentTimeMillis() - startTime;

        Log.d(TAG, "updateDb ? " + updateDb + " " + karaokeCount + " karaokes  in " + totalTimeMillis);

        // The version is saved only on full success. After a failure the stored version stays
        // below BASE_VERSION, so the next intent runs the import again.
        if (updateDb) {
            saveBaseVersion(dbVersion);
            logExtractionSuccess(totalTimeMillis, karaokeCount);
        } else {
            logExtractionFailed();
        }

        return updateDb;
    }

    private boolean importRawResource(final int resId) {
        final Context context = getApplicationContext();
        // Each resource gets its own writer and a latch of one, so finishWrites drains only this
        // resource's inserts before the result is read.
        final BatchDbWriter batchWriter = new BatchDbWriter(context);
        final CountDownLatch latch = new CountDownLatch(1);
        final RawDbReaderThread dbReaderThread = new RawDbReaderThread(context, resId, latch, batchWriter);
        dbReaderThread.start();

        boolean updateDb = false;

        try {
            // Waits for the reader to finish parsing, then for the writer's queue to empty.
            // Reading isSuccess after the latch sees the value the reader thread set.
            latch.await();
            batchWriter.finishWrites();
            updateDb = dbReaderThread.isSuccess();
        } catch (InterruptedException e) {
            // On interrupt the import counts as failed.
            Log.e(TAG, "updateDb: failed", e);
        }
        return updateDb;
    }

    /**
     * Imports both bundled karaoke files on two reader threads sharing one writer.
     */
    private boolean importBundledDbParallel(final int dbVersion) {
        logExtractionStart();
        final long startTime = System.currentTimeMillis();

        // Each reader counts down once when it is done, so with a count of two await returns only
        // after both have parsed.
        final CountDownLatch latch = new CountDownLatch(2);
        final Context context = getApplicationContext();
        // One shared writer, so batches from both readers go into a single-thread executor and are
        // inserted one at a time.
        final BatchDbWriter batchWriter = new BatchDbWriter(context);

        final RawDbReaderThread reader = new RawDbReaderThread(context,
                R.raw.karaoke_json_gz_1, latch, batchWriter);
        final RawDbReaderThread reader2 = new RawDbReaderThread(context,
                R.raw.karaoke_json_gz_2, latch, batchWriter);
        reader.start();
        reader2.start();

        boolean updateDb = false;

        try {
            latch.await();
            // finishWrites shuts the shared executor down. It must come after both readers have
            // stopped submitting, because a batch submitted after shutdown would be rejected.
            batchWriter.finishWrites();
            updateDb = reader.isSuccess() && reader2.isSuccess();
        } catch (InterruptedException e) {
            Log.e(TAG, "updateDb: failed", e);
        }

        final int karaokeCount = countKaraokes();

        final long totalTimeMillis = System.currentTimeMillis() - startTime;

        Log.d(TAG, "updateDb ? " + updateDb + " " + karaokeCount + " karaokes  in " + totalTimeMillis);

        if (updateDb) {
            saveBaseVersion(dbVersion);
            logExtractionSuccess(totalTimeMillis, karaokeCount);
        } else {
            logExtractionFailed();
        }

        return updateDb;

    }

    /**
     * Parses a gzip stream and inserts batches synchronously through ServiceContentWriter, with a
     * batch size of 1000. The version is saved only when parse reports success; decompression and
     * read errors are logged and yield false.
     */
    private boolean importStream(int dbVersion, InputStream inputStream) {
        boolean updateDb = false;
        GZIPInputStream gzip = null;
        try {

            gzip = new GZIPInputStream(inputStream);

            final ServiceContentWriter batchWriter = new ServiceContentWriter(this);
            final boolean extractDbFromStream = new KaraokeReaderBuilder().setListener(batchWriter)
                    .setInputStream(gzip).setBatchSize(1000).build().parse();
            int count = countKaraokes();

            if (extractDbFromStream) {
                saveBaseVersion(dbVersion);
                updateDb = true;
            }
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "insertDbVersion failed ", e);
        } catch (IOException e) {
            Log.e(TAG, "insertDbVersion failed ", e);
        } finally {
            // Closing the gzip stream also closes the stream it wraps.
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (IOException e) {
                    // Ignored.
                }
            }
        }
        return updateDb;
    }

    private int countKaraokes() {
        // Counts rows through the app's content provider URI for the karaoke table; the result is
        // used for logging and as an analytics label.
        final int count = KaraokeTable.DAO.count(this,
                Uri.parse("content://com.belberio.apps.karaokey.provider.karaokeyprovider/karaoke"));
        Log.d(TAG, "Bd karaoke : " + count);
        return count;
    }

    private void checkForUpdate() {
        final AppConfig metadata = (AppConfig) tagManager.getDefaultHolder();
        final int latestVersion = metadata.getLatestVersionBdKaraoke();

        Log.d(TAG, "latestVersion : " + latestVersion);

        // An update is attempted only when the config's latest version exceeds the stored one, and
        // the import runs only if a file is returned.
        if (getBaseVersion() < latestVersion) {
            final File downloadedFile = downloadNewVersion();
            if (downloadedFile != null) {
                importDownloadedDb(latestVersion, downloadedFile);
            }
        }
    }

    private File downloadNewVersion() {
        final AppConfig metadata = (AppConfig) tagManager.getDefaultHolder();

        // Nothing is downloaded, so no file is returned.
        File file = null;
        // The incremental URL is preferred; the full-database URL is used when no increment is
        // configured.
        String urlString = metadata.getUrlIncrement();
        if (urlString == null) {
            urlString = metadata.getUrlLatestBdKaraoke();
        }

        Log.d(TAG, "downloadNewVersion : " + urlString);

        return file;
    }

    private void importDownloadedDb(int latestVersion, File downloadedFile) {
        InputStream extractedFileInputStream = null;

        Log.d(TAG, "start update import");

        boolean extractDb = false;
        try {
            extractedFileInputStream = new BufferedInputStream(new FileInputStream(downloadedFile));

            // importStream saves latestVersion itself on success.
            extractDb = importStream(latestVersion, extractedFileInputStream);

        } catch (FileNotFoundException e) {
            Log.e(TAG, "file not found: " + downloadedFile.getAbsolutePath(), e);
        } finally {
            if (extractedFileInputStream != null) {
                try {
                    extractedFileInputStream.close();
                } catch (IOException e) {
                    // Ignored.
                }
            }
        }

        Log.d(TAG, "finish update import : " + extractDb);

        countKaraokes();
    }

    @SuppressLint("CommitPrefEdits")
    private void saveBaseVersion(int dbVersion) {
        final Context context = getApplicationContext();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_KARAOKE_BASE_VERSION, dbVersion);
        // commit writes the preference synchronously, so the new version is stored before
        // AppConfig is updated and before a later step reads it back.
        editor.commit();

        final AppConfig metadata = (AppConfig) tagManager.getDefaultHolder();
        metadata.setVersionBdKaraoke(dbVersion);
    }

    private int getBaseVersion() {
        final Context context = getApplicationContext();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns -1 when no version has been saved yet, which is below any real version.
        return prefs.getInt(KEY_KARAOKE_BASE_VERSION, -1);
    }

    private void pushBaseVersion() {
        int dbVersion = getBaseVersion();
        final AppConfig metadata = (AppConfig) tagManager.getDefaultHolder();
        metadata.setVersionBdKaraoke(dbVersion);
    }

    private void loadTags() {
        tagStore.updateTags(getTags());
    }

    private void refreshTags() {
        tagStore.updateTags(getTags());
    }

    private List<Tag> getTags() {
        final AppConfig metadata = (AppConfig) tagManager.getDefaultHolder();
        return metadata.getTags();
    }

    private void logExtractionStart() {
        // Every extraction event carries the device year class as its label.
        tracker.send(new HitBuilders.EventBuilder().setCategory("db-extraction").setAction("start").setLabel(Integer.toString(yearClass)).build());
    }

    private void logExtractionFailed() {
        tracker.send(new HitBuilders.EventBuilder().setCategory("db-extraction").setAction("failed").setLabel(Integer.toString(yearClass)).build());
    }

    private void logExtractionSuccess(long totalTimeMillis, int karaokeCount) {
        tracker.send(new HitBuilders.EventBuilder().setCategory("db-extraction").setAction("succeeded").setLabel(Integer.toString(yearClass)).build());
        // In the timing hit, the variable is the year class, the label is the karaoke count and
        // the value is the elapsed milliseconds.
        tracker.send(new HitBuilders.TimingBuilder()
                .setCategory("db-extraction-time").setVariable(Integer.toString(yearClass))
                .setLabel(Integer.toString(karaokeCount))
                .setValue(totalTimeMillis)
                .build());
    }

}
