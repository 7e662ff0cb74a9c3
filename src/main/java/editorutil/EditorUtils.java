package editorutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;

import com.lorrolin.common.AppSettings;
import com.lorrolin.common.StoreManager;
import com.lorrolin.common.Utils;

public class EditorUtils {
    /**
     * The longest side, in px, for each of imageCount photos decoded together: size, at most twice the
     * screen's longer side, shared out so that the photos together cover no more than one such square.
     */
    public static int getMaxImageSize(Context context, int imageCount, float size) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float max = Math.min(size, 2f * Math.max(metrics.widthPixels, metrics.heightPixels));
        return Math.round(max / (float) Math.sqrt(imageCount));
    }

    /** Resets what the editor keeps per photo, so that the next photo starts afresh. */
    public static void beforeStartEditor(Activity activity) {
        Utils.isNewImageForAuto = true;
        Utils.unBlurImage = null;
        Utils.isAddedBackground = false;
        StoreManager.setCurrentCropedBitmap(activity, null);
    }

    /** The image at uri, its longer side at most maxSize; null when it can't be read. */
    public static Bitmap decodeBitmap(Context context, Uri uri, int maxSize) {
        Bitmap bitmap = Utils.decodeSampledBitmapFromUri(context, uri, maxSize, maxSize, "EditorUtils");
        return bitmap == null ? null : Utils.myCompressBitmap(bitmap, maxSize, maxSize);
    }

    /** Stores bitmap as the new photo's original and current image and opens the editor on it. */
    public static void startEditor(Activity activity, Bitmap bitmap, boolean isCamera) {
        StoreManager.setCurrentOriginalBitmap(activity, bitmap);
        StoreManager.setCurrentBitmap(activity, bitmap);
        beforeStartEditor(activity);
        try {
            Intent intent = new Intent(activity, Class.forName(AppSettings.getInstance(activity).mainCoreActivity));
            intent.putExtra("from_collage", false);
            intent.putExtra("arg_is_camera", isCamera);
            intent.putExtra("contain_sticker", false);
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            Log.e("EditorUtils", "No editor", e);
        }
    }
}
