/*
 * Keeps the editor's bitmaps under four names, each in a static in-memory map and mirrored to a
 * PNG file, and keeps the help-overlay flags in SharedPreferences. Setters write the map and the
 * file together. Getters return the map entry and decode the file only when the map has none, then
 * cache what they decoded.
 */
package com.lorrolin.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands the photo being edited from one screen to the next. Each bitmap is kept in memory and as a PNG
 * (alpha kept) in the settings' temp folder of the app's storage, so it outlives the screen that stored it.
 */
public class StoreManager {
    /**
     * These names are also file names, so "original" is saved as original.png in the temp folder.
     * Renaming one leaves earlier files unread.
     */
    private static final String ORIGINAL = "original";
    private static final String CURRENT = "current";
    private static final String CROPED = "croped";
    private static final String EFFECTED = "effected";
    private static final String DIALOG_PREFS = "dialog_info";
    /**
     * Touched only inside the synchronized getBitmap and setBitmap.
     */
    private static final Map<String, Bitmap> bitmaps = new HashMap<>();

    public static Bitmap getCurrentBitmap(Context context) {
        return getBitmap(context, CURRENT);
    }

    public static void setCurrentBitmap(Context context, Bitmap bitmap) {
        setBitmap(context, CURRENT, bitmap);
    }

    public static Bitmap getCurrentOriginalBitmap(Context context) {
        return getBitmap(context, ORIGINAL);
    }

    public static void setCurrentOriginalBitmap(Context context, Bitmap bitmap) {
        setBitmap(context, ORIGINAL, bitmap);
    }

    public static Bitmap getCurrentCropedBitmap(Context context) {
        return getBitmap(context, CROPED);
    }

    public static void setCurrentCropedBitmap(Context context, Bitmap bitmap) {
        setBitmap(context, CROPED, bitmap);
    }

    public static void setCurrentEffecdedBitmap(Context context, Bitmap bitmap) {
        setBitmap(context, EFFECTED, bitmap);
    }

    public static DialogInfo getCurrentDialogInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(DIALOG_PREFS, Context.MODE_PRIVATE);
        // Returns null rather than default flags until setCurrentDialogInfo has run once, so
        // callers can tell "never saved" from "saved as false".
        if (!prefs.contains("is_show_drip_help")) {
            return null;
        }
        DialogInfo info = new DialogInfo();
        info.is_show_drip_help = prefs.getBoolean("is_show_drip_help", false);
        info.is_show_drip_help_bg = prefs.getBoolean("is_show_drip_help_bg", false);
        return info;
    }

    public static void setCurrentDialogInfo(DialogInfo info, Context context) {
        context.getSharedPreferences(DIALOG_PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean("is_show_drip_help", info.is_show_drip_help)
                .putBoolean("is_show_drip_help_bg", info.is_show_drip_help_bg)
                .apply();
    }

    private static File file(Context context, String name) {
        // The path is relative to the app's internal files dir, so the settings must already have
        // tempDirectory filled in. mkdirs creates the folder on first use and does nothing after
        // that.
        File dir = new File(context.getFilesDir(), AppSettings.getInstance(context).tempDirectory);
        dir.mkdirs();
        return new File(dir, name + ".png");
    }

    private static synchronized Bitmap getBitmap(Context context, String name) {
        Bitmap bitmap = bitmaps.get(name);
        // A miss in memory, as after a process restart, reloads from the PNG. With no file, null
        // is returned and nothing is cached.
        if (bitmap == null) {
            File file = file(context, name);
            if (file.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // ARGB_8888 keeps the alpha channel that the PNG stored.
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                bitmap = BitmapFactory.decodeFile(file.getPath(), options);
                bitmaps.put(name, bitmap);
            }
        }
        return bitmap;
    }

    private static synchronized void setBitmap(Context context, String name, Bitmap bitmap) {
        // The memory copy changes first, so a failed file write still leaves this process seeing
        // the new bitmap.
        bitmaps.put(name, bitmap);
        File file = file(context, name);
        // Storing null also deletes the file, so a later getBitmap can't bring the old image back
        // from disk.
        if (bitmap == null) {
            file.delete();
            return;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("StoreManager", "Could not keep " + name, e);
        }
    }
}
