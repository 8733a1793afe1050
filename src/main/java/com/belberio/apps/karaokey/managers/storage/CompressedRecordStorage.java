/*
 * Keeps compressed record files under files/compress, with one sub-directory per record id that
 * holds a file named voice. getVoiceFile and deleteRecord both go through getRecordDir, which
 * creates the record directory on each call. So deleteRecord first makes sure the directory exists
 * and then removes it recursively.
 */
package com.belberio.apps.karaokey.managers.storage;

import android.app.Application;

import com.belberio.apps.karaokey.util.FileUtils;
import com.belberio.apps.karaokey.models.record.Record;
import com.belberio.apps.karaokey.v2.util.Preconditions;

import java.io.File;

public class CompressedRecordStorage implements RecordStorage {

    private static final String COMPRESS_DIR_NAME = File.separator + "compress";

    private final File rootDir;

    public CompressedRecordStorage(Application application) {
        Preconditions.checkNotNull(application);
        rootDir = getCompressDir(application.getApplicationContext().getFilesDir());
    }

    @Override
    public File getVoiceFile(Record record) {
        Preconditions.checkNotNull(record);
        return FileUtils.createFile(getRecordDir(record).getAbsolutePath() + File.separator + "voice");
    }

    @Override
    public boolean deleteRecord(Record record) {
        Preconditions.checkNotNull(record);
        return FileUtils.deleteRecursively(getRecordDir(record));
    }

    @Override
    public boolean isValid() {
        // Deletes the entries of the compress directory one by one. At the first failed deletion
        // it stops and returns false, leaving the remaining entries in place.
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
        // Size in decimal megabytes: the directory size divided by 1000000.
        return FileUtils.getDirectorySize(rootDir) / 1000000f;
    }

    private File getRecordDir(Record record) {

        // The record id is the directory name, so two records with the same id share one
        // directory.
        String path = rootDir.getAbsolutePath() + File.separator + record.getId();
        return FileUtils.createDirectory(path);
    }

    private File getCompressDir(File parent) {

        String path = parent.getAbsolutePath() + COMPRESS_DIR_NAME;
        return FileUtils.createDirectory(path);

    }
}
