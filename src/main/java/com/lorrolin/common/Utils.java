package com.lorrolin.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class Utils {
    /** A new photo entered the editor: its first module opens by itself once. */
    public static boolean isNewImageForAuto = false;
    /** The current result has a real background. */
    public static boolean isAddedBackground = false;
    /** The current result is transparent. */
    public static boolean isImagePNG = false;
    public static boolean isChanged = false;
    /** The sharp source that the blur sessions of one photo start from. */
    public static Bitmap unBlurImage;
    public static Bitmap unSplashImage;
    public static float scaleX = 1f;
    /** Set once the registration request is sent; synchronized on, so never null. */
    public static Boolean isRegistered = false;

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Maps the blur slider's 0..100 to the blur's strength, the factor the photo is scaled down by
     * before it is blurred: 1 (none) to 6.
     */
    public static int configureBlurProgress(int progress) {
        return 1 + progress / 20;
    }

    /** base with top drawn over it, as a new bitmap of base's size. */
    public static Bitmap overlay(Bitmap base, Bitmap top) {
        Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(base, 0, 0, null);
        canvas.drawBitmap(top, 0, 0, null);
        return result;
    }

    /** A copy of the bitmap, its colours faded towards grey by level (0 keeps them, 100 is grey). */
    public static Bitmap getFilteredBitmap(Bitmap bitmap, int level) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(1f - Math.min(100, Math.max(0, level)) / 100f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    /** Decodes the image at uri, sampled down to about reqWidth x reqHeight; null when it can't be read. */
    public static Bitmap decodeSampledBitmapFromUri(Context context, Uri uri, int reqWidth, int reqHeight, String tag) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sampleSize = 1;
            while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            Log.e(tag, "Could not decode " + uri, e);
            return null;
        }
    }

    /** The bitmap cut down to the bounds of its visible pixels. */
    public static Bitmap TrimBitmapCommon(Bitmap bitmap, Context context) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if ((pixels[y * width + x] >>> 24) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    /** The bitmap scaled down, aspect kept, to fit maxWidth x maxHeight. */
    public static Bitmap myCompressBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /** The sticker image: 512 x 512, transparent, with the bitmap centred inside a 16 px margin. */
    public static Bitmap createStickerImage(Bitmap bitmap) {
        Bitmap sticker = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Bitmap fitted = myCompressBitmap(bitmap, 480, 480);
        new Canvas(sticker).drawBitmap(fitted, (512 - fitted.getWidth()) / 2f, (512 - fitted.getHeight()) / 2f, null);
        return sticker;
    }

    public static String getUserKey(Context context) {
        return SessionManager.getUserKey(context);
    }

    /** Creates and keeps a new key for this install. */
    public static void saveUserKey(Context context) {
        SessionManager.setUserKey(UUID.randomUUID().toString(), context);
    }

    /** Asked on leaving the home screen: rate opens the app's store page, exit finishes the activity. */
    public static void doYouLoveThisAppDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.home_love_app)
                .setPositiveButton(R.string.home_rate, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        openStorePage(activity, activity.getPackageName());
                    }
                })
                .setNegativeButton(R.string.home_exit, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }

    /** No colour-splash screen is in this app: the colour-splash app's store page opens. */
    public static void openColorSplash(Activity activity) {
        openStorePage(activity, AppConfig.COLOR_SPLASH_PACKAGE);
    }

    private static void openStorePage(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(AppConfig.GOOGLE_PLAY_URL + packageName)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.home_no_store_app, Toast.LENGTH_SHORT).show();
        }
    }
}
