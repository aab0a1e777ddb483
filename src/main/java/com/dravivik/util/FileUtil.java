package com.dravivik.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.dravivik.AppController;

import java.io.File;

/**
 * <h>FileUtil</h>
 * <p>Files of the profile photo: a new file for the camera to write and the path of a picked image.</p>
 */
public class FileUtil {

    /**
     * A new jpeg file in the app's pictures folder, or null when there is no external storage.
     */
    public static File getOutputMediaFileUri() {
        File dir = AppController.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * The file path of a picked image, or "" when it has none.
     */
    public static String getPath(Uri uri, Context context) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path == null ? "" : path;
    }
}
