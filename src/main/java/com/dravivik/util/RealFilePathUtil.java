/*
 * Turns a picked document's Uri into a path the app can read. A file Uri gives its own path. A
 * content Uri is queried for the provider's data column and display name. When the data path is
 * missing or unreadable, the content is streamed into the cache directory under the display name.
 * Any failure in the query or the copy is printed, and the method returns null.
 */
package com.dravivik.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <h>RealFilePathUtil</h>
 * <p>The file path of a picked document: its own path when the provider tells it, otherwise a copy
 * of its content in the app cache. Null when it cannot be read.</p>
 */
public class RealFilePathUtil {

    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // File name for the copy when the provider gives no display name.
        String name = "attachment";
        try {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // getColumnIndex returns -1 for a column the provider does not have, which is
                    // what the < 0 checks test for.
                    int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    int display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    path = data < 0 ? null : cursor.getString(data);
                    name = display < 0 || cursor.getString(display) == null ? name : cursor.getString(display);
                }
                cursor.close();
            }
            // A path is returned directly only when the file exists and is readable. Otherwise the
            // copy below is made.
            if (path != null && new File(path).canRead()) {
                return path;
            }
            // getName keeps only the last path segment of the display name, so the copy always
            // lands directly in the cache directory. A later pick with the same name overwrites
            // the earlier copy.
            File copy = new File(context.getCacheDir(), new File(name).getName());
            InputStream in = context.getContentResolver().openInputStream(uri);
            OutputStream out = null;
            try {
                out = new FileOutputStream(copy);
                // Copies in 4 KiB chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[4 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (Exception e) {
                // On a failed copy, the partial file is closed and deleted. out is then nulled so
                // the finally block does not close it again. The exception is rethrown to the
                // outer catch, which returns null.
                if (out != null) {
                    out.close();
                    out = null;
                    copy.delete();
                }
                throw e;
            } finally {
                // Nested finally: the input stream is closed even if closing the output throws.
                try {
                    if (out != null) {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            }
            return copy.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
