/*
 * Tests the background screen opened from the editor's Background module. A cut-out, or none, and
 * a photo are put in StoreManager; the module starts BGPhotosActivity, and each test waits until
 * both the photo view and the overlay have drawables. Helpers tap list items by label or position,
 * answer the gallery picker with a PNG served from a registered content Uri, and press Done,
 * returning the merged bitmap stored as current. Tests read the centre pixel for the subject and a
 * corner pixel for the background.
 */
package com.lorrolin.backgroundphotos;

import static com.lorrolin.common.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.backgroundphotos.activity.BGPhotosActivity;
import com.lorrolin.common.StoreManager;
import com.lorrolin.common.Utils;

import lorrolin.com.editorcore.EditorMainPhoto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;

import res.Ids;

@RunWith(RobolectricTestRunner.class)
public class BGPhotosActivityTest {
    private static final int SUBJECT = Color.RED;
    private Bitmap cutOut;
    private BGPhotosActivity activity;

    /**
     * Runs before each test; the no-cut-out test opens again with a null cut-out.
     */
    @Before
    public void openWithCutOut() {
        // A made cut-out: an opaque square subject in the middle of a transparent square.
        cutOut = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        for (int x = 10; x < 30; x++) for (int y = 10; y < 30; y++) cutOut.setPixel(x, y, SUBJECT);
        // The same bitmap serves as both cut-out and photo.
        open(cutOut, cutOut);
    }

    /** Opens the screen from the editor's Background icon with that cut-out (null: none) and photo. */
    private void open(Bitmap cropped, Bitmap photo) {
        Context app = RuntimeEnvironment.getApplication();
        StoreManager.setCurrentCropedBitmap(app, cropped);
        StoreManager.setCurrentBitmap(app, photo);
        // Both static flags are reset, so each test reads only what this opening and its own steps
        // set.
        Utils.isAddedBackground = false;
        Utils.isNewImageForAuto = false;
        EditorMainPhoto editor = Robolectric.buildActivity(EditorMainPhoto.class).setup().get();
        new BackgroundPhotoEditorModule().onIconClick(editor);
        // The screen is built from the intent the module started, as the editor would launch it.
        activity = Robolectric.buildActivity(BGPhotosActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        ImageView overlay = activity.findViewById(Ids.overlayImage);
        waitFor(() -> photoDrawable() != null && overlay.getDrawable() != null);
    }

    @Test
    public void opensWithTheCutOutAsSticker() {
        View stickers = activity.findViewById(Ids.stickerView);
        Bitmap shown = Bitmap.createBitmap(stickers.getWidth(), stickers.getHeight(), Bitmap.Config.ARGB_8888);
        stickers.draw(new Canvas(shown));
        // The centre shows the subject, while the top row of the drawn view stays transparent.
        assertEquals(SUBJECT, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        assertEquals(0, Color.alpha(shown.getPixel(shown.getWidth() / 2, 1)));
    }

    @Test
    public void doneMergesTheSubjectOverABundledBackgroundAndReturns() {
        choose(Ids.backgroundList, "green");
        Bitmap merged = done();
        assertEquals(SUBJECT, merged.getPixel(merged.getWidth() / 2, merged.getHeight() / 2));
        // The corner pixel carries the colour of the bundled "green" background.
        assertEquals(0xFF43A047, merged.getPixel(1, 1));
        assertTrue(Utils.isAddedBackground);
        assertEquals("lorrolin.com.editorcore.EditorMainPhoto",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aColourTintsTheMergedBackground() {
        choose(Ids.backgroundList, "color");
        choose(Ids.colorList, 2);
        Bitmap merged = done();
        // The colour at position 2 in the list fills the background.
        assertEquals(Color.rgb(0xF4, 0x43, 0x37), merged.getPixel(1, 1));
    }

    @Test
    public void withoutACutOutThePhotoIsMergedOverTheColour() {
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        open(null, photo);
        choose(Ids.backgroundList, "color");
        choose(Ids.colorList, 2);
        Bitmap merged = done();
        // With no cut-out stored, StickerFactory makes the current photo the sticker, so its blue
        // shows at the centre over the colour.
        assertEquals(Color.BLUE, merged.getPixel(merged.getWidth() / 2, merged.getHeight() / 2));
        assertEquals(Color.rgb(0xF4, 0x43, 0x37), merged.getPixel(1, 1));
    }

    @Test
    public void noneLeavesTheMergedBackgroundTransparent() {
        choose(Ids.backgroundList, "green");
        // Choosing "none" after "green" removes the background again and leaves isAddedBackground
        // false.
        choose(Ids.backgroundList, "none");
        Bitmap merged = done();
        assertEquals(0, Color.alpha(merged.getPixel(1, 1)));
        assertEquals(SUBJECT, merged.getPixel(merged.getWidth() / 2, merged.getHeight() / 2));
        assertFalse(Utils.isAddedBackground);
    }

    @Test
    public void aGalleryPhotoReplacesTheBackground() {
        assertEquals(Color.BLUE, pickFromGallery(new BaseCursor() {
            // The cursor answers the path query with one row whose value is a file path.
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return "/sdcard/DCIM/7.png"; }
            @Override public void close() { }
        }).getPixel(1, 1));
    }

    @Test
    public void aGalleryPhotoFromAProviderWithoutPathsReplacesTheBackground() {
        // With null, no cursor is registered for the Uri, so the path query gets none.
        assertEquals(Color.BLUE, pickFromGallery(null).getPixel(1, 1));
    }

    /** Picks a blue photo from a gallery that answers the path query with that cursor; returns the merged result. */
    private Bitmap pickFromGallery(BaseCursor cursor) {
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://test.gallery/images/7");
        // openInputStream on this Uri returns fresh PNG bytes on every call.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        if (cursor != null) shadowOf(activity.getContentResolver()).setCursor(uri, cursor);
        choose(Ids.backgroundList, "gallery");
        // The gallery item starts a picker for a result; it is answered with RESULT_OK and the
        // Uri.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        return done();
    }

    private Drawable photoDrawable() {
        return ((ImageView) activity.findViewById(Ids.photoView)).getDrawable();
    }

    /** Taps the list item with that label (or, for an Integer, at that position) and waits for the background it loads. */
    private void choose(int listId, Object item) {
        // The background list appears after tapping add-background; the colour list is expected to
        // be showing already after "color" was chosen.
        if (listId == Ids.backgroundList) activity.findViewById(Ids.addBackground).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(listId);
        Drawable before = photoDrawable();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i);
            // An Integer item matches only a child's position and a String only its label.
            // getChildAt sees only the children laid out on screen.
            if (item.equals(i) || item.equals(((TextView) view.findViewById(Ids.itemLabel)).getText().toString())) {
                view.performClick();
                // Colour and gallery taps load no new photo drawable at once, so waiting for one
                // would never end. Other items wait until the drawable object changes.
                if (!"color".equals(item) && !"gallery".equals(item)) waitFor(() -> photoDrawable() != before);
                return;
            }
        }
        fail("no item " + item);
    }

    private Bitmap done() {
        shadowOf(activity).clickMenuItem(Ids.actionDone);
        // Done merges the picture and finishes the screen; waiting for isFinishing makes sure the
        // merged bitmap is stored before it is read.
        waitFor(activity::isFinishing);
        return StoreManager.getCurrentBitmap(activity);
    }
}
