package helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Images shipped in the app's assets.
 */
public class BrushAssets {
    /** The decoded asset, or null when it is missing or can't be decoded. */
    public static Bitmap loadAsset(Context context, String assetFileName) {
        try (InputStream in = context.getAssets().open(assetFileName)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap copyOf(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
