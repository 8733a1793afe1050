/*
 * Caches karaoke stems and merged proposal audio under the app's files directory and reports on
 * them. A RecordIntentForProposal maps to one file named by its proposal id, and any other
 * RecordIntent maps to a directory named by its karaoke id, with one file per catalog track name.
 * The quality stored in AudioQualityStore picks both the sub-directory and the quality query on
 * the link. The int passed by callers picks which track subset applies. Downloads run on a
 * six-thread pool, and the calling thread blocks on a CountDownLatch until each DownloadTask has
 * finished. Starts, failures and successes go to the analytics tracker, and failures also go to
 * Crashlytics.
 */
package com.belberio.apps.karaokey.managers.storage;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.belberio.apps.karaokey.managers.audio.AudioQualityStore;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.managers.proposal.ProposalManager;
import com.belberio.apps.karaokey.managers.analytics.KaraokeCompletionTracker;
import com.belberio.apps.karaokey.models.AudioTrack;
import com.belberio.apps.karaokey.models.Karaoke;
import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.models.record.RecordIntent;
import com.belberio.apps.karaokey.models.record.RecordIntentForProposal;
import com.belberio.apps.karaokey.models.record.RecordIntentFromOnBoarding;
import com.belberio.apps.karaokey.util.FileUtils;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.karaokey.v2.login.LoginUtils;
import com.belberio.apps.karaokey.v2.network.NetworkStatus;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AudioTrackStorageImpl implements AudioTrackStorage {


    /**
     * Every directory name starts with the separator because getOrCreateDirectory joins it
     * straight onto the parent's absolute path.
     */
    private static final String RAW_DIR_NAME = File.separator + "raw";

    private static final String KARAOKE_DIR_NAME = File.separator + "karaoke";
    private static final String PROPOSAL_DIR_NAME = File.separator + "proposal";

    /**
     * Low and medium copies live in sibling directories such as raw/karaoke-ld and raw/karaoke-md,
     * so one karaoke can be cached at several qualities side by side.
     */
    private static final String KARAOKE_LOW_DIR_NAME = KARAOKE_DIR_NAME + "-ld";
    private static final String PROPOSAL_LOW_DIR_NAME = PROPOSAL_DIR_NAME + "-ld";
    
    private static final String KARAOKE_MEDIUM_DIR_NAME = KARAOKE_DIR_NAME + "-md";
    private static final String PROPOSAL_MEDIUM_DIR_NAME = PROPOSAL_DIR_NAME + "-md";

    private final File rootDir;
    private final File karaokeDir;
    private final File proposalDir;
    private final File karaokeLowDir;
    private final File proposalLowDir;
    private final File karaokeMediumDir;
    private final File proposalMediumDir;
    private final KaraokeCatalog karaokeRepository;
    private final ProposalManager proposalRepository;
    /**
     * Shared by every download of this instance; with six threads, a karaoke of eight tracks
     * fetches six at once and queues the other two.
     */
    private final ExecutorService executor;
    private final OkHttpClient httpClient;
    private final Tracker tracker;
    private final AudioQualityStore qualityManager;
    private final NetworkStatus networkProvider;
    private final Context context;

    public AudioTrackStorageImpl(Context context, KaraokeCatalog karaokeRepository, ProposalManager proposalRepository, Tracker tracker, AudioQualityStore qualityManager, NetworkStatus networkProvider) {

        // Only these three arguments go through checkNotNull; proposalRepository, qualityManager
        // and networkProvider are stored as given.
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(karaokeRepository);
        Preconditions.checkNotNull(tracker);

        /* Executor */
        executor = Executors.newFixedThreadPool(6);

        /* Http Client */
        httpClient = new OkHttpClient();

        /* Dependencies */
        this.karaokeRepository = karaokeRepository;
        this.proposalRepository = proposalRepository;
        this.tracker = tracker;

        /* Cache Dir */
        rootDir = getOrCreateDirectory(context.getFilesDir(), RAW_DIR_NAME);
        // rootDir must be assigned before these calls, since each sub-directory path is built from
        // it.
        karaokeDir = getOrCreateDirectory(rootDir, KARAOKE_DIR_NAME);
        proposalDir = getOrCreateDirectory(rootDir, PROPOSAL_DIR_NAME);

        /* Cache LD Dir */
        karaokeLowDir = getOrCreateDirectory(rootDir, KARAOKE_LOW_DIR_NAME);
        proposalLowDir = getOrCreateDirectory(rootDir, PROPOSAL_LOW_DIR_NAME);

        /* Cache MD Dir */
        karaokeMediumDir = getOrCreateDirectory(rootDir, KARAOKE_MEDIUM_DIR_NAME);
        proposalMediumDir = getOrCreateDirectory(rootDir, PROPOSAL_MEDIUM_DIR_NAME);

        /* Quality Manager */
        this.qualityManager = qualityManager;

        /* Network Manager */
        this.networkProvider = networkProvider;
        // The application context is kept rather than the one passed in; it is read later only to
        // fetch the login token.
        this.context = context.getApplicationContext();
    }

    /**
     * Proposals count as cached when their file exists; karaokes count as cached when every track
     * name of the subset chosen by audioQuality has a file. Both checks look in the directory for
     * the quality currently stored in AudioQualityStore.
     */
    @Override
    public boolean isDownloaded(RecordIntent karaoke, int audioQuality) {

        Preconditions.checkNotNull(karaoke);

        // The lock on karaokeDir is shared with download and getAudioTracks, and download keeps it
        // through its latch wait, so this check blocks until a running download ends.
        synchronized (karaokeDir) {

            if (karaoke instanceof RecordIntentForProposal) {
                return isProposalDownloaded((RecordIntentForProposal) karaoke);
            } else {
                return isKaraokeDownloaded(karaoke, audioQuality);
            }
        }
    }

    /**
     * Returns true only when every file was fetched; on failure the partial proposal file or
     * karaoke directory is removed. An audioQuality of 1 fetches the downloadable tracks, and any
     * other value fetches the essential ones.
     */
    @Override
    public boolean download(RecordIntent karaoke, int audioQuality) {

        Preconditions.checkNotNull(karaoke);

        synchronized (karaokeDir) {

            if (karaoke instanceof RecordIntentForProposal) {
                return downloadProposal((RecordIntentForProposal) karaoke);
            } else {
                return downloadKaraoke(karaoke, audioQuality == 1);
            }
        }
    }

    /**
     * Only reports what is on disk and fetches nothing. For a proposal the single path is returned
     * even when the file is absent.
     */
    @Override
    public List<AudioTrack> getAudioTracks(RecordIntent karaoke, int audioQuality) {

        Preconditions.checkNotNull(karaoke);

        synchronized (karaokeDir) {

            if (karaoke instanceof RecordIntentForProposal) {
                return getProposalTracks((RecordIntentForProposal) karaoke);
            } else {
                return getTracksFromDisk(karaoke, audioQuality);
            }
        }
    }

    /**
     * Clears all six cache directories and returns true only if every deletion succeeded. Building
     * the array first makes all six directories get cleared even when an earlier one fails.
     */
    @Override
    public boolean isComplete() {

        boolean [] array = new boolean[]{
                areFilesValid(karaokeDir),
                areFilesValid(proposalDir),
                areFilesValid(karaokeMediumDir),
                areFilesValid(proposalMediumDir),
                areFilesValid(karaokeLowDir),
                areFilesValid(proposalLowDir)};

        return array[0] &
                array[1] &
                array[2] &
                array[3] &
                array[4] &
                array[5];
    }

    /* Deletes every entry of the directory; true only if all deletions succeeded */
    private boolean areFilesValid(File parent) {
        File [] files = parent.listFiles();
        boolean valid = true;
        // Keeps going after a failed deletion, so one entry that cannot be removed does not stop
        // the rest from being cleared.
        for (File file: files) {
            if (!FileUtils.deleteRecursively(file)) {
                valid &= false;
            }
        }
        return valid;
    }

    @Override
    public float getSizeInMb() {
        // Counts the whole raw tree, every quality and both kinds of audio; dividing by 1000000
        // gives decimal megabytes, so 2500000 gives 2.5.
        return FileUtils.getDirectorySize(rootDir) / 1000000f;
    }

    private List<AudioTrack> getProposalTracks(RecordIntentForProposal proposal) {
        File file = getProposalFile(proposal);
        // The track is labelled proposalMerged, and its path follows the current stored quality,
        // as in getProposalFile.
        AudioTrack audioTrack = new AudioTrack("proposalMerged", file.getAbsolutePath());
        List<AudioTrack> audioTracks = new ArrayList<>(1);
        audioTracks.add(audioTrack);
        return audioTracks;
    }

    private List<AudioTrack> getTracksFromDisk(RecordIntent karaoke, int audioQuality) {

        List<AudioTrack> audioTracks;
        // Reads the directory for the quality stored now, which may differ from the one in force
        // when the files were downloaded.
        File[] files = getKaraokeFile(karaoke).listFiles();

        if (files == null || files.length == 0) {
            // Collections.emptyList is immutable, so callers cannot add to the list returned for a
            // missing or empty directory.
            audioTracks = Collections.emptyList();
        } else {
            audioTracks = new ArrayList<>();

            // Only file names that are also track names of the catalog entry are kept, so stray
            // files in the directory are ignored.
            Karaoke karaokeTemp = karaokeRepository.findKaraoke(karaoke.getKaraokeId());
            List<String> tracks = karaokeTemp.getTracks();

            for (File file : files) {

                String track = findTrack(file.getName(), tracks);

                // && binds tighter than ||, so this reads track != null && ((quality 0 &&
                // essential) || (quality 1 && downloadable)). With files instrumental, lead_vocal1
                // and drums, 0 keeps the first two, 1 keeps lead_vocal1 and drums, and any other
                // value keeps none.
                if (track != null && (audioQuality == 0 &&
                        isEssentialTrack(track) ||
                        audioQuality == 1 &&
                                isDownloadableTrack(track))) {
                    AudioTrack audioTrack = new AudioTrack(track, file.getAbsolutePath());
                    audioTracks.add(audioTrack);
                }
            }
        }

        return audioTracks;
    }

    private boolean downloadProposal(RecordIntentForProposal proposal) {

        String proposalId = proposal.getProposalId();

        logProposalDownloadStarted(proposalId);

        long startTime = System.currentTimeMillis();

        // The proposal entry supplies the compiled link that becomes the download URL.
        Proposal propsal = proposalRepository.getProposal(proposalId);

        File file = getProposalFile(proposal);

        /* Download and wait until the proposal has been cached to continue */
        int quality = qualityManager.getAudioQuality();
        String link = buildProposalUrl(propsal.getCompiledLink(), quality);
        // A null token makes DownloadTask send the request without an Authorization header.
        String token = LoginUtils.getToken(context);

        // There is a single task, so a latch of 1 makes await return as soon as that task calls
        // finish.
        CountDownLatch latch = new CountDownLatch(1);
        DownloadTask task = new DownloadTask(httpClient, link, file, latch, token);
        executor.execute(task);

        boolean succeeded = false;

        try {
            // Blocks the calling thread, still holding the karaokeDir lock, until the task ends
            // either way.
            latch.await();

            /* Log any fail before returning */
            succeeded = task.isSucceeded();

            if (!succeeded) {
                // Removes whatever was partly written, since isProposalDownloaded checks only
                // whether the file exists.
                file.delete();
                logProposalDownloadFailed(proposalId, "Failed to fetch proposal.");
            } else {
                long endTime = System.currentTimeMillis();
                long elapsed = endTime - startTime;
                logProposalDownloadSucceeded(proposalId, elapsed);
            }

        } catch (InterruptedException e) {
            // Aborts the HTTP call so the pool thread is not left streaming, then deletes the
            // partial file.
            task.cancel();
            file.delete();
            logProposalDownloadFailed(proposalId, "Failed to fetch proposal because thread was interrupted");
        }

        return succeeded;
    }

    /**
     * Fetches each track of the chosen subset into its own file under the karaoke directory, in
     * parallel, and waits for all of them; downloadable picks getDownloadableTracks, otherwise
     * getEssentialTracks.
     */
    private boolean downloadKaraoke(RecordIntent karaoke, boolean downloadable) {

        String karaokeId = karaoke.getKaraokeId();

        logKaraokeDownloadStarted(karaokeId);

        long startTime = System.currentTimeMillis();

        File rawDir = getKaraokeFile(karaoke);

        /* Create rawDir */
        if (!rawDir.isDirectory() && !rawDir.mkdirs()) {
            // A directory that cannot be made is logged as a failure and then thrown as
            // IllegalStateException rather than returned as false.
            logKaraokeDownloadFailed(karaokeId, "Cannot create directory " + rawDir.getAbsolutePath());
            throw new IllegalStateException("Failed to creates raw directory at " + rawDir.getAbsolutePath());
        }

        int quality;
        // On-boarding intents always request quality 2, which buildTrackUrl turns into ?q=md
        // whatever the stored setting is; the target directory still follows the stored setting.
        if (karaoke instanceof RecordIntentFromOnBoarding) {
            quality = 2;
        } else {
            quality = qualityManager.getAudioQuality();
        }

        Karaoke karaokeTemp = karaokeRepository.findKaraoke(karaokeId);
        List<String> tracks = downloadable ?
                getDownloadableTracks(karaokeTemp) : getEssentialTracks(karaokeTemp);

        // The latch counts one per track. With no tracks it starts at zero, await returns at once,
        // and the download is reported as succeeded.
        int nbTracks = tracks.size();

        /* Create latch and task holders */
        CountDownLatch latch = new CountDownLatch(nbTracks);
        DownloadTask[] tasks = new DownloadTask[nbTracks];

        String token = LoginUtils.getToken(context);

        /* Download and wait until all tracks has been cached to continue */
        for (int i = 0, size = tracks.size(); i < size; i++) {

            String track = tracks.get(i);

            String link = buildTrackUrl(karaokeId, track, quality);
            // Each file is named exactly by its track name, which is what isKaraokeDownloaded and
            // getTracksFromDisk match against.
            File file = new File(rawDir, track);
            tasks[i] = new DownloadTask(httpClient, link, file, latch, token);
            executor.execute(tasks[i]);
        }

        try {
            // Waits until every task has counted down, whether it succeeded or not; the succeeded
            // flags are read only after this, and the latch makes their writes visible to this
            // thread.
            latch.await();

            for (int i = 0; i < nbTracks; i++) {

                /* Log any fail before returning */
                if (!tasks[i].isSucceeded()) {
                    // The first failed track wipes the whole directory, including tracks that did
                    // arrive, so no partial set stays cached. The index is zero-based: a failure
                    // of the third of five tracks reports 2 out of 5.
                    FileUtils.deleteRecursively(rawDir);
                    logKaraokeDownloadFailed(karaokeId, "Failed to fetch track n\u00b0" + i + " out of " + nbTracks);
                    return false;
                }
            }
        } catch (InterruptedException e) {
            for (int i = 0; i < nbTracks; i++) {
                // Cancels every task, finished or not, before the directory is wiped.
                tasks[i].cancel();
            }

            FileUtils.deleteRecursively(rawDir);
            logKaraokeDownloadFailed(karaokeId, "Failed to fetch tracks because thread was interrupted");
            return false;
        }

        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        logKaraokeDownloadSucceeded(karaokeId, elapsed);

        return true;
    }

    /**
     * Essential tracks are only instrumental and lead_vocal1, kept in catalog order.
     */
    private List<String> getEssentialTracks(Karaoke karaoke) {

        List<String> tracksSrc = karaoke.getTracks();
        List<String> tracksDest = new ArrayList<>();

        for (int i = 0, size = tracksSrc.size(); i < size; i++) {
            String track = tracksSrc.get(i);
            if (isEssentialTrack(track)) {
                tracksDest.add(track);
            }
        }

        return tracksDest;
    }

    /**
     * Downloadable tracks are all except instrumental and preview. So lead_vocal1 is in both
     * subsets, instrumental only in the essential one, and preview in neither.
     */
    private List<String> getDownloadableTracks(Karaoke karaoke) {

        List<String> tracksSrc = karaoke.getTracks();
        List<String> tracksDest = new ArrayList<>();

        for (int i = 0, size = tracksSrc.size(); i < size; i++) {
            String track = tracksSrc.get(i);
            if (isDownloadableTrack(track)) {
                tracksDest.add(track);
            }
        }

        return tracksDest;
    }

    private boolean isEssentialTrack(String track) {
        return "instrumental".equals(track) || "lead_vocal1".equals(track);
    }

    private boolean isDownloadableTrack(String track) {
        return !"instrumental".equals(track) && !"preview".equals(track);
    }

    private boolean isProposalDownloaded(RecordIntentForProposal proposal) {

        File rawProposal = getProposalFile(proposal);
        // Existence alone counts, so this depends on a failed download deleting its file.
        return rawProposal.exists();
    }

    /**
     * A missing directory means not cached. An audioQuality of 0 checks the essential subset and
     * any other value the downloadable one; only names are compared, not sizes or contents.
     */
    private boolean isKaraokeDownloaded(RecordIntent karaoke, int audioQuality) {

        File rawDir = getKaraokeFile(karaoke);
        if (rawDir.isDirectory()) {
            Karaoke karaokeTemp = karaokeRepository.findKaraoke(karaoke.getKaraokeId());
            List<String> tracks = audioQuality == 0 ?
                    getEssentialTracks(karaokeTemp) : getDownloadableTracks(karaokeTemp);

            // Extra files in the directory do not matter; only an expected name that is missing
            // fails the check.
            List<String> trackFiles = Arrays.asList(rawDir.list());

            for (int i = 0, size = tracks.size(); i < size; i++) {
                String track = tracks.get(i);
                if (!trackFiles.contains(track)) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Quality 1 uses the plain link, 3 appends ?q=ld, and every other value, including 2, appends
     * ?q=md.
     */
    private String buildTrackUrl(String karaokeId, String track, int audioQuality) {

        String link = Karaoke.makeUrl(karaokeId, track);

        if (audioQuality != 1) {
            if (audioQuality == 3) {
                link += "?q=ld";
            } else {
                link += "?q=md";
            }
        }

        return link;

    }

    /**
     * Applies the same quality suffix rules as buildTrackUrl, but to the proposal's compiled link.
     */
    private String buildProposalUrl(String track, int audioQuality) {

        String link = track;

        if (audioQuality != 1) {
            if (audioQuality == 3) {
                link += "?q=ld";
            } else {
                link += "?q=md";
            }
        }

        return link;
    }

    /**
     * Returns the list's own equal string, or null when the file name matches no track.
     */
    private String findTrack(String name, List<String> tracks) {

        for (int i = 0, size = tracks.size(); i < size; i++) {
            String track = tracks.get(i);

            if (track.equals(name)) {
                return track;
            }
        }

        return null;
    }

    /**
     * Picks the directory from the quality read at call time: 3 is low, 1 is full, and anything
     * else is medium. The proposal id becomes the file name, so quality 3 and id p1 give
     * raw/proposal-ld/p1.
     */
    private File getProposalFile(RecordIntentForProposal karaoke) {

        int audioQuality = qualityManager.getAudioQuality();

        File file;
        if (audioQuality == 3) {
            file = proposalLowDir;
        } else if (audioQuality == 1) {
            file = proposalDir;
        } else {
            file = proposalMediumDir;
        }

        file = new File(file.getAbsolutePath() + File.separator + karaoke.getProposalId());
        return file;

    }

    /**
     * Uses the same quality choice as getProposalFile, but returns a directory named by the
     * karaoke id under karaoke, karaoke-ld or karaoke-md; it is not created here.
     */
    private File getKaraokeFile(RecordIntent karaoke) {

        int audioQuality = qualityManager.getAudioQuality();

        File file;
        if (audioQuality == 3) {
            file = karaokeLowDir;
        } else if (audioQuality == 1) {
            file = karaokeDir;
        } else {
            file = karaokeMediumDir;
        }

        file = new File(file.getAbsolutePath() + File.separator + karaoke.getKaraokeId());
        return file;
    }

    /**
     * name already starts with the separator, so it is appended to the parent path without adding
     * one.
     */
    private File getOrCreateDirectory(File parent, String name) {

        String path = parent.getAbsolutePath() + name;
        return FileUtils.createDirectory(path);

    }

    /**
     * Sends a start event labelled with the karaoke id, then records the connection type under the
     * download-started- prefix.
     */
    private void logKaraokeDownloadStarted(String karaokeId) {

        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("download-karaoke-files")
                .setAction("start")
                .setLabel(karaokeId)
                .build());

        /* Network */
        KaraokeCompletionTracker.trackNetworkType(tracker, networkProvider.getConnectionInfo(), "download-started-");
    }

    /**
     * Besides the analytics event, reports a non-fatal exception to Crashlytics that carries the
     * reason and the connection info.
     */
    private void logKaraokeDownloadFailed(String karaokeId, String reason) {

        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("download-karaoke-files")
                .setAction("failed")
                .setLabel(karaokeId)
                .build());

        Crashlytics.logException(
                new IllegalStateException("AudioTrackStorageImpl downloading karaoke failed. "
                + "Reason: " + reason + " "
                + "Network: " + networkProvider.getConnectionInfo()));

        /* Network */
        KaraokeCompletionTracker.trackNetworkType(tracker, networkProvider.getConnectionInfo(), "download-failed-");
    }

    private void logKaraokeDownloadSucceeded(String karaokeId, long elapsedTime) {

        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("download-karaoke-files")
                .setAction("succeeded")
                .setLabel(karaokeId)
                .build());


        // The label follows the stored setting: 3 is low, 2 is medium, and anything else is high.
        // On-boarding downloads fetched at quality 2 are labelled by the setting, not by 2.
        int audioQuality = qualityManager.getAudioQuality();
        String quality;
        if (audioQuality == 3) {
            quality = "low";
        } else if (audioQuality == 2) {
            quality = "medium";
        } else {
            quality = "high";
        }

        // The timing hit carries the elapsed milliseconds, measured from before the directory was
        // prepared until all tracks had arrived.
        tracker.send(new HitBuilders.TimingBuilder()
                .setCategory("download-karaoke-files-time")
                .setVariable(karaokeId)
                .setValue(elapsedTime)
                .setLabel(quality)
                .build());

        /* Network */
        KaraokeCompletionTracker.trackNetworkType(tracker, networkProvider.getConnectionInfo(), "download-succeeded-");
    }

    /**
     * Mirrors the karaoke logging under the download-proposal-files category, with the proposal id
     * as label.
     */
    private void logProposalDownloadStarted(String proposalId) {

        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("download-proposal-files")
                .setAction("start")
                .setLabel(proposalId)
                .build());

        /* Network */
        KaraokeCompletionTracker.trackNetworkType(tracker, networkProvider.getConnectionInfo(), "download-started-");
    }

    /**
     * Same reporting as the karaoke failure, with its own analytics category and Crashlytics
     * message.
     */
    private void logProposalDownloadFailed(String proposalId, String reason) {

        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("download-proposal-files")
                .setAction("failed")
                .setLabel(proposalId)
                .build());

        Crashlytics.logException(
                new IllegalStateException("AudioTrackStorageImpl downloading proposal failed. "
                + "Reason: " + reason + " "
                + "Network: " + networkProvider.getConnectionInfo()));

        /* Network */
        KaraokeCompletionTracker.trackNetworkType(tracker, networkProvider.getConnectionInfo(), "download-failed-");

    }

    private void logProposalDownloadSucceeded(String proposalId, long elapsedTime) {

        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("download-proposal-files")
                .setAction("succeeded")
                .setLabel(proposalId)
                .build());

        // Uses the same quality labels as the karaoke timing hit.
        int audioQuality = qualityManager.getAudioQuality();
        String quality;
        if (audioQuality == 3) {
            quality = "low";
        } else if (audioQuality == 2) {
            quality = "medium";
        } else {
            quality = "high";
        }

        tracker.send(new HitBuilders.TimingBuilder()
                .setCategory("download-proposal-files-time")
                .setVariable(proposalId)
                .setValue(elapsedTime)
                .setLabel(quality)
                .build());

        /* Network */
        KaraokeCompletionTracker.trackNetworkType(tracker, networkProvider.getConnectionInfo(), "download-succeeded-");

    }
}
