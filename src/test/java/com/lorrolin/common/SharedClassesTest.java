/*
 * Checks that StoreManager carries a cut-out bitmap, a null current bitmap and a dialog flag from
 * one activity to a later one. The values are written through the first activity's context and
 * read through a fresh activity after the first is destroyed. The test also requires a croped.png
 * file under the files directory afterwards.
 */
package com.lorrolin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SharedClassesTest {
    @Test
    public void bitmapsPassFromOneActivityToTheNextWithTheirAlpha() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        // ARGB_8888 has an alpha channel, and a new bitmap starts fully transparent, so every
        // pixel except (1, 2) has alpha 0.
        Bitmap cutOut = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        cutOut.setPixel(1, 2, Color.RED);
        StoreManager.setCurrentCropedBitmap(first.get(), cutOut);
        StoreManager.setCurrentBitmap(first.get(), null);
        DialogInfo info = new DialogInfo();
        info.is_show_drip_help = true;
        StoreManager.setCurrentDialogInfo(info, first.get());
        // Destroying the first activity before reading shows the stored values don't depend on it
        // staying alive.
        first.pause().stop().destroy();

        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap read = StoreManager.getCurrentCropedBitmap(next);
        assertEquals(Color.RED, read.getPixel(1, 2));
        // Pixel (0, 0) was never set, so an alpha of 0 shows transparency survived the round trip
        // instead of becoming opaque.
        assertEquals(0, Color.alpha(read.getPixel(0, 0)));
        assertNull(StoreManager.getCurrentBitmap(next));
        assertTrue(StoreManager.getCurrentDialogInfo(next).is_show_drip_help);
        assertTrue(new java.io.File(next.getFilesDir(), "AutoBackgroundChangerTemp/croped.png").exists());
    }
}
