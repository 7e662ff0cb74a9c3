/*
 * Fills a screen with the gallery fragment, set to pick a single image.
 */
package com.lorrolin.socialnetwork.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import galleryutil.GalleryFragmentHelper;

/** The device's photos; the one tapped goes to the editor. */
public class AllPhotosActivity extends AppCompatActivity {
    /**
     * Starts the screen without extras.
     */
    public static void startAllPhotosActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AllPhotosActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on first creation. After recreation the fragment manager restores
        // the one already added, and adding again would stack a second gallery.
        if (savedInstanceState == null) {
            GalleryFragmentHelper.addGalleryFragment(this, android.R.id.content, null, true, null)
                    .setSelectSingleImage(true);
        }
    }
}
