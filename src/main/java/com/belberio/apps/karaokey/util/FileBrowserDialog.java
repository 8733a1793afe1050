/*
 * Walks directories by opening a new AlertDialog for each one. Its list holds ".." when a parent
 * exists, followed by the sorted child names, and a click dismisses the current dialog before
 * either recursing into a folder or handing a file to the listener.
 */
package com.belberio.apps.karaokey.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A dialog that browses the device storage, starting at the external storage root: picking a
 * folder opens it, ".." goes up, picking a file closes the dialog and tells the listener.
 */
public class FileBrowserDialog {

    private static final String PARENT = "..";

    private final Activity activity;
    /**
     * Read at click time, so a listener set after show still receives the pick; with none set,
     * picking a file just closes the dialog.
     */
    private OnFileSelectedListener listener;

    public FileBrowserDialog(Activity activity) {
        this.activity = activity;
    }

    public FileBrowserDialog setListener(OnFileSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        show(Environment.getExternalStorageDirectory());
    }

    private void show(final File directory) {
        final List<String> names = new ArrayList<>();
        if (directory.getParentFile() != null) {
            names.add(PARENT);
        }
        // list() returns null when the directory can't be read, leaving at most "..".
        String[] children = directory.list();
        if (children != null) {
            // Sorts in String order, so uppercase names come before lowercase ones.
            Arrays.sort(children);
            names.addAll(Arrays.asList(children));
        }

        new AlertDialog.Builder(activity)
                .setTitle(directory.getAbsolutePath())
                .setItems(names.toArray(new String[names.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = names.get(which);
                        File picked = PARENT.equals(name) ? directory.getParentFile() : new File(directory, name);
                        dialog.dismiss();
                        // Anything that is not a directory, including a path that no longer
                        // exists, goes to the listener.
                        if (picked.isDirectory()) {
                            show(picked);
                        } else if (listener != null) {
                            listener.onFileSelected(picked);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
