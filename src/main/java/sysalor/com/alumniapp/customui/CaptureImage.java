package sysalor.com.alumniapp.customui;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Turns a picture Uri into a file path that can be read.
 */
public class CaptureImage {

    /**
     * A file Uri gives its own path. A content Uri gives its _data column when that file can be
     * read; otherwise its stream is copied into a file in the cache folder.
     */
    public static String getPath(Context context, Uri uri) throws IOException {
        // A file Uri already names a file on disk, so no resolver query is needed.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // getColumnIndex gives -1 when the provider has no _data column, and an empty cursor
            // fails moveToFirst; both leave path null.
            if (index >= 0 && cursor.moveToFirst()) {
                path = cursor.getString(index);
            }
            cursor.close();
        }
        // A path can be reported yet not readable by the app; such a path falls through to copying
        // the stream.
        if (path != null && new File(path).canRead()) {
            return path;
        }

        // The time in the name gives each pick its own cache file.
        File file = new File(context.getCacheDir(), "PICK_" + System.currentTimeMillis() + ".jpg");
        InputStream in = context.getContentResolver().openInputStream(uri);
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            // Both streams are closed even when copying throws.
            in.close();
            out.close();
        }
        return file.getAbsolutePath();
    }
}
