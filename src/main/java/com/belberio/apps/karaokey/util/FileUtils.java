package com.belberio.apps.karaokey.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * File helpers for the app's storage, assets and pictures.
 */
public final class FileUtils {

    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    public static void copyAssetToFile(Context context, String assetName, File destination) throws IOException {
        InputStream in = context.getAssets().open(assetName);
        try {
            OutputStream out = new FileOutputStream(destination);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Creates the directory and its parents when missing.
     */
    public static File createDirectory(String path) {
        File directory = new File(path);
        directory.mkdirs();
        return directory;
    }

    /**
     * Creates the file, empty, and its parent directories when missing.
     */
    public static File createFile(String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            Log.e(TAG, "createFile: failed", e);
        }
        return file;
    }

    /**
     * A new file in the public pictures directory for the camera to write to.
     */
    public static File createImageFile() throws IOException {
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        directory.mkdirs();
        return File.createTempFile("JPEG_" + System.currentTimeMillis() + "_", ".jpg", directory);
    }

    /**
     * Decodes the picture scaled down by a power of two while both sides stay at least size.
     */
    public static Bitmap decodeSampledBitmap(int size, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= size && options.outHeight / (sampleSize * 2) >= size) {
            sampleSize *= 2;
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    public static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    /**
     * Null when the picture can't be fetched or decoded.
     */
    public static Bitmap downloadBitmap(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                return BitmapFactory.decodeStream(connection.getInputStream());
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.e(TAG, "downloadBitmap: failed", e);
            return null;
        }
    }

    public static long getDirectorySize(File directory) {
        long size = 0;
        File[] children = directory.listFiles();
        if (children != null) {
            for (File child : children) {
                size += child.isDirectory() ? getDirectorySize(child) : child.length();
            }
        }
        return size;
    }

    /**
     * The file path of a picture picked from the gallery; the URI's own path when the media store
     * doesn't know it.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return uri.getPath();
    }

    /**
     * Saves the bitmap as a JPEG named name in the app's files.
     */
    public static File saveBitmap(Context context, Bitmap bitmap, String name) {
        File file = new File(context.getFilesDir(), name + ".jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "saveBitmap: failed", e);
        }
        return file;
    }

    /**
     * Tells the media scanner about a picture the camera wrote, so the gallery shows it.
     */
    public static void scanMediaFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }
}
