package com.lorrolin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import app.config.AppSettings2;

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
        Bitmap cutOut = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        cutOut.setPixel(1, 2, Color.RED);
        StoreManager.setCurrentCropedBitmap(first.get(), cutOut);
        StoreManager.setCurrentBitmap(first.get(), null);
        DialogInfo info = new DialogInfo();
        info.is_show_drip_help = true;
        StoreManager.setCurrentDialogInfo(info, first.get());
        first.pause().stop().destroy();

        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap read = StoreManager.getCurrentCropedBitmap(next);
        assertEquals(Color.RED, read.getPixel(1, 2));
        assertEquals(0, Color.alpha(read.getPixel(0, 0)));
        assertNull(StoreManager.getCurrentBitmap(next));
        assertTrue(StoreManager.getCurrentDialogInfo(next).is_show_drip_help);
        assertTrue(new java.io.File(next.getFilesDir(), "AutoBackgroundChangerTemp/croped.png").exists());
    }

    @Test
    public void settingsComeFromTheApplication() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Settings settings = AppSettings.getInstance(activity);
        assertTrue(settings instanceof AppSettings2);
        assertSame(settings, AppSettings.getInstance(activity.getApplication()));
        assertEquals("lorrolin.com.editorcore.EditorMainPhoto", settings.mainCoreActivity);
    }

    @Test
    public void bitmapHelpers() {
        Bitmap base = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        base.eraseColor(Color.BLUE);
        Bitmap top = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        top.setPixel(1, 0, Color.GREEN);
        Bitmap merged = Utils.overlay(base, top);
        assertEquals(Color.BLUE, merged.getPixel(0, 0));
        assertEquals(Color.GREEN, merged.getPixel(1, 0));

        Bitmap sparse = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        sparse.setPixel(3, 4, Color.RED);
        sparse.setPixel(5, 7, Color.RED);
        Bitmap trimmed = Utils.TrimBitmapCommon(sparse, null);
        assertEquals(3, trimmed.getWidth());
        assertEquals(4, trimmed.getHeight());

        Bitmap wide = Bitmap.createBitmap(980, 490, Bitmap.Config.ARGB_8888);
        Bitmap compressed = Utils.myCompressBitmap(wide, 490, 490);
        assertEquals(490, compressed.getWidth());
        assertEquals(245, compressed.getHeight());
        Bitmap sticker = Utils.createStickerImageFile2(compressed);
        assertEquals(512, sticker.getWidth());
        assertEquals(0, Color.alpha(sticker.getPixel(10, 256)));

        Bitmap grey = Utils.getFilteredBitmap(base, 100);
        int pixel = grey.getPixel(0, 0);
        assertEquals(Color.red(pixel), Color.blue(pixel));
        assertEquals(Color.BLUE, Utils.getFilteredBitmap(base, 0).getPixel(0, 0));
    }
}
