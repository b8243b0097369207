/*
 * Turns a content Uri into a file path by one of two routes. A provider that exposes the _data
 * column gives its path directly through getDataColumn. Google Drive Uris, recognised by their
 * authority, have no such path, so getDriveFilePath copies their bytes into the cache directory
 * and hands back the copy's path. fileExists then checks whichever path came out.
 */
package com.clock.wallpaper.app.state;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helpers for turning a picked Uri into a file path.
 */
public final class PathUtils {

    public static boolean fileExists(String filePath) {
        return new File(filePath).exists();
    }

    /**
     * The _data column of the first row the query returns, or null when there is none.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = "_data";
        Cursor cursor = null;
        try {
            // Only the _data column is requested; the selection and its arguments narrow the rows,
            // and the sort order is left to the provider.
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            // A null cursor or an empty result falls through to the null return.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } finally {
            // The finally block closes the cursor even after the return inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public static boolean isGoogleDriveUri(Uri uri) {
        return "com.google.android.apps.docs.storage".equals(uri.getAuthority())
                || "com.google.android.apps.docs.storage.legacy".equals(uri.getAuthority());
    }

    /**
     * Drive files have no path on the device: the content is copied into the cache directory under
     * its display name, and the copy's path is returned.
     */
    public static String getDriveFilePath(Uri uri, Context context) {
        Cursor returnCursor = context.getContentResolver().query(uri, null, null, null, null);
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        returnCursor.moveToFirst();
        String name = returnCursor.getString(nameIndex);
        returnCursor.close();
        // getName keeps only the last segment of the display name, so the copy sits directly in
        // the cache directory; a file already there with that name is overwritten.
        File file = new File(context.getCacheDir(), new File(name).getName());
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri);
             OutputStream outputStream = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // Reads up to 8192 bytes at a time until read returns -1, and writes only the count
            // read, since the last chunk is usually short.
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            // A failure while opening or copying is only printed; the path is still returned, and
            // the file may be missing or hold only part of the content.
            e.printStackTrace();
        }
        return file.getPath();
    }
}
