/*
 * Robolectric tests of the blur screen, reached the same way a user reaches it. open() paints a
 * striped photo, stores it through StoreManager, sets up the editor, clicks the blur module icon,
 * and builds BlurActivity from the intent that click started. It then waits until effectBitmap is
 * set. The helpers read the bitmap on drawingView, wait for a replacement bitmap, and fire toolbar
 * menu items. Each test checks pixels against the known stripes: background pixels must move away
 * from their grey, and subject pixels must keep their exact colour.
 */
package lorrolin.com.blurmodule.activity;

import static com.lorrolin.common.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.lorrolin.auto.background.changer.R;
import com.lorrolin.common.StoreManager;
import com.lorrolin.common.Utils;

import lorrolin.com.blurmodule.BlurEditorModule;
import lorrolin.com.editorcore.EditorMainPhoto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BlurActivityTest {
    /** Grey stripes 8 px wide around a red and yellow striped subject at x 32..63, y 40..87. */
    private final Bitmap photo = Bitmap.createBitmap(96, 128, Bitmap.Config.ARGB_8888);
    /**
     * Set by open() and read by every helper, so open() must run first in each test.
     */
    private BlurActivity blur;

    private BlurActivity open() {
        // Subject pixels alternate every 4 px: at x=34, 34%8=2 gives RED, and at x=38, 6 gives
        // YELLOW. Background pixels alternate every 8 px: at x=4 the grey is 100, and at x=12
        // (12%16=12) it is 140. A blur therefore pulls each background stripe toward its
        // neighbour's value.
        for (int y = 0; y < 128; y++)
            for (int x = 0; x < 96; x++)
                photo.setPixel(x, y, x >= 32 && x < 64 && y >= 40 && y < 88
                        ? (x % 8 < 4 ? Color.RED : Color.YELLOW) : (x % 16 < 8 ? Color.rgb(100, 100, 100) : Color.rgb(140, 140, 140)));
        // Clears a static field that would otherwise keep its value across tests run in the same
        // process.
        Utils.unBlurImage = null;
        // This editor is never set up. It only supplies a Context for storing the photo, and the
        // editor actually used is built after both bitmaps are stored.
        EditorMainPhoto editor = Robolectric.buildActivity(EditorMainPhoto.class).get();
        StoreManager.setCurrentOriginalBitmap(editor, photo);
        StoreManager.setCurrentBitmap(editor, photo);
        editor = Robolectric.buildActivity(EditorMainPhoto.class).setup().get();
        new BlurEditorModule().onIconClick(editor);
        // The intent is the one the module's icon click started, so BlurActivity receives whatever
        // that click put into it.
        blur = Robolectric.buildActivity(BlurActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        // The blurred result is not ready when setup returns, so the test polls until effectBitmap
        // exists before any pixel is read.
        waitFor(() -> blur.effectBitmap != null);
        return blur;
    }

    private Bitmap shown() {
        // The cast assumes the view's drawable is a BitmapDrawable.
        return ((BitmapDrawable) blur.drawingView.getDrawable()).getBitmap();
    }

    private void waitForNewResult() {
        // Compares bitmap identity, not pixels, so it waits for a new Bitmap object. Call it right
        // after triggering the work; if the new bitmap is already installed, it waits for yet
        // another one.
        Bitmap before = shown();
        waitFor(() -> shown() != before);
    }

    private void menu(int id) {
        ((Toolbar) blur.findViewById(R.id.blur_toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    /**
     * The photo's greys have equal red, green and blue, so the red channel stands for the grey
     * level.
     */
    private static int grey(Bitmap b, int x, int y) {
        return Color.red(b.getPixel(x, y));
    }

    @Test
    public void opensWithTheBackgroundBlurredAndTheSubjectSharp() {
        open();
        Bitmap shown = shown();
        assertEquals(96, shown.getWidth());
        assertEquals(128, shown.getHeight());
        // A blurred background pixel must differ by more than 10 from its stripe's value, whether
        // it sits in a 100 stripe (x=4) or a 140 stripe (x=12).
        assertTrue(Math.abs(grey(shown, 4, 10) - 100) > 10);
        assertTrue(Math.abs(grey(shown, 12, 10) - 140) > 10);
        // Exact colour equality shows the subject is not blurred at all.
        assertEquals(Color.RED, shown.getPixel(34, 60));
        assertEquals(Color.YELLOW, shown.getPixel(38, 60));
    }

    @Test
    public void brushStrokeMakesTheAreaSharpAndUndoRevertsIt() {
        open();
        // Image coordinates of the stroke's ends. The mapping turns them into view coordinates so
        // the touches land on those pixels.
        float[] p = {4, 10, 12, 10};
        blur.imageMatrix.mapPoints(p);
        long t = SystemClock.uptimeMillis();
        // Down, two moves and up share one timestamp. The stroke runs from (4,10) to (12,10) in
        // image space.
        blur.drawingView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        blur.drawingView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, p[2], p[3], 0));
        blur.drawingView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, p[2], p[3], 0));
        blur.drawingView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p[2], p[3], 0));
        // (8,10) lies between the two touched ends, so the check covers the segment the stroke
        // swept, not only its end points.
        assertEquals(photo.getPixel(4, 10), shown().getPixel(4, 10));
        assertEquals(photo.getPixel(8, 10), shown().getPixel(8, 10));

        // Runs the work the stroke left posted on the main thread before undo is triggered.
        shadowOf(Looper.getMainLooper()).idle();
        menu(R.id.blur_undo);
        waitForNewResult();
        // After undo the area is blurred again while the subject stays exact.
        assertTrue(Math.abs(grey(shown(), 4, 10) - 100) > 10);
        assertEquals(Color.RED, shown().getPixel(34, 60));
        Toolbar toolbar = blur.findViewById(R.id.blur_toolbar);
        // Only one stroke was made, so once it is undone the undo item is disabled.
        assertFalse(toolbar.getMenu().findItem(R.id.blur_undo).isEnabled());
    }

    @Test
    public void radiusSliderChangesTheStrength() {
        open();
        SeekBar seek = blur.findViewById(R.id.blur_radius_seek);
        // setProgress does not invoke onStopTrackingTouch, so the test calls it directly to apply
        // the radius.
        seek.setProgress(10);
        blur.onStopTrackingTouch(seek);
        waitForNewResult();
        // Records how far the weak blur moved the pixel at (4,10) from 100.
        int weak = Math.abs(grey(shown(), 4, 10) - 100);
        seek.setProgress(100);
        blur.onStopTrackingTouch(seek);
        waitForNewResult();
        // A radius of 100 must move the same pixel at least 6 grey levels further than a radius of
        // 10.
        assertTrue(Math.abs(grey(shown(), 4, 10) - 100) > weak + 5);
    }

    @Test
    public void applyStoresTheResultAndReturnsToTheEditor() {
        open();
        menu(R.id.blur_apply);
        Bitmap stored = StoreManager.getCurrentBitmap(blur);
        // The stored bitmap is the blurred result with the subject left sharp, not the original
        // photo.
        assertTrue(Math.abs(grey(stored, 4, 10) - 100) > 10);
        assertEquals(Color.RED, stored.getPixel(34, 60));
        assertEquals(EditorMainPhoto.class.getName(), shadowOf(blur).getNextStartedActivity().getComponent().getClassName());
        assertTrue(blur.isFinishing());
    }

    @Test
    public void closeReturnsWithoutStoring() {
        open();
        // Back opens a confirmation dialog, and its positive button confirms leaving.
        blur.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EditorMainPhoto.class.getName(), shadowOf(blur).getNextStartedActivity().getComponent().getClassName());
        assertTrue(blur.isFinishing());
        // The current bitmap still holds the original grey 100 at (4,10), so closing discarded the
        // blur.
        assertEquals(photo.getPixel(4, 10), StoreManager.getCurrentBitmap(blur).getPixel(4, 10));
    }
}
