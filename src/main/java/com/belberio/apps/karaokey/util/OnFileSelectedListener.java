package com.belberio.apps.karaokey.util;

import java.io.File;

/**
 * Told which file the user picked in a {@link FileBrowserDialog}.
 */
public interface OnFileSelectedListener {
    void onFileSelected(File file);
}
