package brushes;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Icons of the brush picker, from the app's assets.
 */
public class BrushAssets {
    public static Bitmap loadIcon(Context context, String assetFileName) {
        return helpers.BrushAssets.loadAsset(context, assetFileName);
    }
}
