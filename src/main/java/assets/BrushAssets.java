package assets;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Icons of the drip style picker, from the app's assets.
 */
public class BrushAssets {
    public static Bitmap loadBitmap(Context context, String assetFileName) {
        return helpers.BrushAssets.loadAsset(context, assetFileName);
    }
}
