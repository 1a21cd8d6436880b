package sysalor.com.alumniapp.customui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scales a picture down to fit MAX_WIDTH x MAX_HEIGHT (either way round) and writes it as a
 * compressed JPEG copy in the app's cache folder.
 */
public class ImageCompresseor {

    /**
     * Applied as long side to 816 and short side to 612, so portrait pictures fit the same box
     * turned round.
     */
    private static final int MAX_WIDTH = 816;
    private static final int MAX_HEIGHT = 612;
    private static final int QUALITY = 80;

    private Context context;

    public ImageCompresseor(Context context) {
        this.context = context;
    }

    /**
     * Returns the path of the compressed copy of the picture at filePath.
     */
    public String compressImage(String filePath) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the size, with no pixels allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // A file that is not a decodable picture leaves the sizes at zero or below.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Cannot decode " + filePath);
        }

        int originalWidth = options.outWidth;
        int originalHeight = options.outHeight;
        int longSide = Math.max(originalWidth, originalHeight);
        int shortSide = Math.min(originalWidth, originalHeight);
        // A 4000 x 3000 picture gives min(816/4000, 612/3000) = 0.204, so 816 x 612. Capped at 1
        // so small pictures are never enlarged.
        float scale = Math.min(1f, Math.min((float) MAX_WIDTH / longSide, (float) MAX_HEIGHT / shortSide));

        // Decode at the largest power of two that still leaves the picture at least the target size
        options.inSampleSize = 1;
        // For long side 4000 and target 816: 2000 and 1000 stay above 816, 500 does not, so
        // inSampleSize ends at 4.
        while (longSide / (options.inSampleSize * 2) >= longSide * scale) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

        // Taken from the original size, not the sampled one, so the result is exact; the minimum
        // of 1 keeps very thin pictures from reaching zero.
        int width = Math.max(1, Math.round(originalWidth * scale));
        int height = Math.max(1, Math.round(originalHeight * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);

        File file = new File(context.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            scaled.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            // Closed even when compress throws.
            out.close();
        }
        return file.getAbsolutePath();
    }
}
