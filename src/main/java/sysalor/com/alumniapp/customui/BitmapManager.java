package sysalor.com.alumniapp.customui;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapManager {

    // The bitmap as PNG bytes, for an image/png upload part
    public static byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect; the byte count follows the pixel
        // count.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }
}
