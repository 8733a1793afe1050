/*
 * Stores one voice file per RecordIntent, named by its id, directly under files/voice. The
 * constructor makes the directory and throws if it cannot exist. createVoiceFile guarantees that a
 * file is there, getVoiceFile only looks one up, and deleteVoiceFile removes it.
 */
package com.belberio.apps.karaokey.managers.storage;

import android.app.Application;

import com.belberio.apps.karaokey.util.FileUtils;
import com.belberio.apps.karaokey.models.record.RecordIntent;
import com.belberio.apps.karaokey.v2.util.Preconditions;

import java.io.File;
import java.io.IOException;

public class VoiceStorageImpl implements VoiceStorage {

    private static final String VOICE_DIR_NAME = File.separator + "voice";

    private final File rootDir;

    public VoiceStorageImpl(Application application) {
        rootDir = getOrCreateVoiceDir(application.getApplicationContext().getFilesDir());
    }

    @Override
    public File createVoiceFile(RecordIntent intent) {

        Preconditions.checkNotNull(intent);

        File voiceFile = new File(rootDir.getAbsolutePath() + File.separator + intent.getId());

        // An existing file is returned as it is, keeping its content; otherwise an empty one is
        // created. A failed creation, including an IOException, ends in IllegalStateException
        // instead of returning the path.
        boolean exists = false;
        if (!voiceFile.exists()) {
            try {
                exists = voiceFile.createNewFile();
            } catch (IOException e) {
                exists = false;
            }
        } else {
            exists = true;
        }

        if (!exists) {
            throw new IllegalStateException("Fails to create file at: " + voiceFile.getAbsolutePath());
        }

        return voiceFile;
    }

    @Override
    public File getVoiceFile(RecordIntent intent) {

        Preconditions.checkNotNull(intent);

        File voiceFile = new File(rootDir.getAbsolutePath() + File.separator + intent.getId());
        // Returns null both when nothing exists and when the path is a directory, so callers must
        // handle null.
        if (!voiceFile.exists() || !voiceFile.isFile()) {
            voiceFile = null;
        }

        return voiceFile;
    }

    @Override
    public boolean deleteVoiceFile(RecordIntent intent) {

        Preconditions.checkNotNull(intent);

        // Returns false when no such file exists, as File.delete does.
        return (new File(rootDir.getAbsolutePath() + File.separator + intent.getId())).delete();
    }

    @Override
    public boolean isValid() {
        // Same clearing as in CompressedRecordStorage: deletes entries until one fails, then
        // reports false.
        File[] files = rootDir.listFiles();
        boolean valid = true;
        for (File file: files) {
            if (FileUtils.deleteRecursively(file)) {
                valid &= true;
            } else {
                valid &= false;
                break;
            }
        }
        return valid;
    }

    @Override
    public float getSizeInMb() {
        return FileUtils.getDirectorySize(rootDir) / 1000000f;
    }

    private File getOrCreateVoiceDir(File parent) {

        File voiceDir = new File(parent.getAbsolutePath() + VOICE_DIR_NAME);
        // mkdirs returns false for a directory that already exists, so only a false result with no
        // directory there counts as a failure.
        if (!voiceDir.mkdirs() && !voiceDir.isDirectory()) {
            throw new IllegalStateException("Cannot create voice record directory at " + voiceDir.getAbsolutePath());
        }

        return voiceDir;
    }
}
