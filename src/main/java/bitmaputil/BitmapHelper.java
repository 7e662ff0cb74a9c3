package bitmaputil;

import android.graphics.BitmapFactory;
import android.graphics.Point;

import java.io.File;

public class BitmapHelper {
    /** The image's size once scaled down to fit maxSize, read from its header; null when it can't be read. */
    public static Point getScaledSize(File file, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        float scale = Math.min(1f, (float) maxSize / Math.max(options.outWidth, options.outHeight));
        return new Point(Math.round(options.outWidth * scale), Math.round(options.outHeight * scale));
    }
}
