/*
 * Tests the automatic background removal screen end to end. open() stores a 60 by 60 white photo
 * with a red square, lets the editor module start AutoRemoveBGActivity, and waits for the mask
 * image to appear. Helpers then act as a user would: strokes are mapped from bitmap coordinates
 * through the mask's image matrix, tools are tapped in the list, a two-finger pinch is sent, and
 * undo is pressed in the toolbar. Each test reads pixels of the shown bitmap to see what was
 * cleared or restored; save and close are checked through StoreManager and the editor intent that
 * follows.
 */
package com.lorrolin.autoremovebackgroundmodule;

import static com.lorrolin.common.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.autoremovebackgroundmodule.activity.AutoRemoveBGActivity;
import com.lorrolin.common.StoreManager;

import lorrolin.com.editorcore.EditorMainPhoto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import res.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class AutoRemoveBackgroundTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * These fields are set by open(), which each test calls first.
     */
    private Bitmap photo;
    private AutoRemoveBGActivity activity;
    private ImageView mask;

    /** A red square (20..39) on white, opened from the editor as the program does, cut out. */
    private void open() {
        photo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(photo).drawRect(20, 20, 40, 40, red);
        StoreManager.setCurrentOriginalBitmap(app, photo);
        StoreManager.setCurrentBitmap(app, photo);
        // Cleared, so the close test can show the screen leaves it null.
        StoreManager.setCurrentCropedBitmap(app, null);
        // The editor is only created, not set up, because onIconClick needs just an activity to
        // start the next screen from and to finish.
        EditorMainPhoto editor = Robolectric.buildActivity(EditorMainPhoto.class).get();
        new AutoRemoveBackgroundEditorModule().onIconClick(editor);
        assertTrue(editor.isFinishing());
        Intent intent = shadowOf(editor).getNextStartedActivity();
        activity = Robolectric.buildActivity(AutoRemoveBGActivity.class, intent).setup().get();
        mask = activity.findViewById(ViewIds.maskImage);
        // The mask becomes visible once the cut-out is ready; until then the tests would read no
        // bitmap.
        waitFor(() -> mask.getVisibility() == View.VISIBLE);
    }

    /**
     * undo() compares this result by identity, so a new bitmap object is the sign that the view
     * changed.
     */
    private Bitmap shown() {
        return ((BitmapDrawable) mask.getDrawable()).getBitmap();
    }

    /** A finger stroke across the image along bitmap row y, from x 22 to 38. */
    private void stroke(float y) {
        float[] p = {22, y, 38, y};
        // mapPoints converts bitmap coordinates to view coordinates in place. After a 2x zoom, the
        // same call still makes the touch land on bitmap rows 22 to 38.
        mask.getImageMatrix().mapPoints(p);
        // Down, one move straight to the end point, then up, form a single gesture of pointer 0.
        mask.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        mask.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, p[2], p[3], 0));
        mask.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p[2], p[3], 0));
    }

    private void tool(int index) {
        // Positions as the tests use them: 0 erases, 1 paints original pixels back, 2 is used
        // before pinching, and 3 is the restore tool.
        RecyclerView tools = activity.findViewById(ViewIds.toolList);
        tools.findViewHolderForAdapterPosition(index).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Two fingers at the view's centre, spread from 100 px apart to 200. */
    private void pinchTwice() {
        // Each finger starts 50 px from the centre and moves to 100 px. The distance grows from
        // 100 to 200, a factor of 2, which the zoom test checks.
        float cx = mask.getWidth() / 2f, cy = mask.getHeight() / 2f;
        mask.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cx - 50, cy, 0));
        // Shifting 1 into the pointer-index bits marks the second finger, at index 1, as the one
        // going down; the same holds for the pointer-up event.
        mask.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, cx, cy, 50));
        mask.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, cx, cy, 100));
        mask.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, cx, cy, 100));
        // The first finger lifts at its last position, 100 px left of the centre.
        mask.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, cx - 100, cy, 0));
    }

    /**
     * Builds a two-pointer event with ids 0 and 1, placed symmetrically about (cx, cy) at half the
     * given distance on each side. In obtain, the arguments after the coordinates are meta state,
     * button state, x and y precision 1, device, edge flags, source and flags.
     */
    private static MotionEvent fingers(int action, float cx, float cy, float half) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            ids[i].id = i;
            at[i].x = i == 0 ? cx - half : cx + half;
            at[i].y = cy;
        }
        return MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Idles first so queued work settles before the undo item is checked as enabled. It then waits
     * until the shown bitmap object is replaced.
     */
    private void undo() {
        Bitmap before = shown();
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = activity.findViewById(ViewIds.toolbar);
        assertTrue(toolbar.getMenu().findItem(ViewIds.undoItem).isEnabled());
        toolbar.getMenu().performIdentifierAction(ViewIds.undoItem, 0);
        waitFor(() -> shown() != before);
    }

    private void assertMainEditorOpened() {
        // Idling runs the queued start of the editor and the finish.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorMainPhoto.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void opensWithTheBackgroundCutAwayAndTheShapeKept() {
        open();
        Bitmap cut = shown();
        assertEquals(60, cut.getWidth());
        // Points just outside the square, at (19,30) and (40,39), are clear, while its corners
        // (20,20) and (39,39) stay red.
        assertEquals(0, Color.alpha(cut.getPixel(5, 5)));
        assertEquals(0, Color.alpha(cut.getPixel(19, 30)));
        assertEquals(0, Color.alpha(cut.getPixel(40, 39)));
        assertEquals(Color.RED, cut.getPixel(20, 20));
        assertEquals(Color.RED, cut.getPixel(39, 39));
        assertEquals(View.GONE, activity.findViewById(ViewIds.progressBar).getVisibility());
    }

    @Test
    public void eraseClearsPixelsAndUndoBringsBackOnlyTheLastStroke() {
        open();
        stroke(24);
        stroke(36);
        assertEquals(0, Color.alpha(shown().getPixel(30, 24)));
        assertEquals(0, Color.alpha(shown().getPixel(30, 36)));
        // Undo brings back row 36 from the second stroke only; row 24 stays erased.
        undo();
        assertEquals(Color.RED, shown().getPixel(30, 36));
        assertEquals(0, Color.alpha(shown().getPixel(30, 24)));
    }

    @Test
    public void undoingDownToTheFirstOfElevenStrokesKeepsIt() {
        open();
        stroke(24);
        for (int i = 0; i < 10; i++) {
            stroke(36);
        }
        for (int i = 0; i < 10; i++) {
            undo();
        }
        assertEquals(Color.RED, shown().getPixel(30, 36));
        assertEquals(0, Color.alpha(shown().getPixel(30, 24)));
    }

    @Test
    public void brushPaintsTheOriginalPixelsBack() {
        open();
        // The stroke at row 10 lies above the square, so the brush brings back white from the
        // original photo. Row 2, 8 rows away, stays clear.
        tool(1);
        stroke(10);
        assertEquals(Color.WHITE, shown().getPixel(30, 10));
        assertEquals(0, Color.alpha(shown().getPixel(30, 2)));
    }

    @Test
    public void afterAZoomAndAToolChangeStrokesLandUnderTheFinger() {
        open();
        tool(2);
        // mapRadius(1) gives the current view scale of one bitmap unit.
        float before = mask.getImageMatrix().mapRadius(1);
        pinchTwice();
        assertEquals(2 * before, mask.getImageMatrix().mapRadius(1), 0.01f);
        tool(0);
        stroke(24);
        assertEquals(0, Color.alpha(shown().getPixel(30, 24)));
        // Rows 20 and 28, 4 away from the stroke, stay red, so the stroke at row 24 lands under
        // the finger in the zoomed view.
        assertEquals(Color.RED, shown().getPixel(30, 20));
        assertEquals(Color.RED, shown().getPixel(30, 28));
        tool(1);
        stroke(17);
        assertEquals(Color.WHITE, shown().getPixel(30, 17));
        assertEquals(0, Color.alpha(shown().getPixel(30, 13)));
    }

    @Test
    public void aRestoreStrokeShowsLiveWhatItsReplayShows() {
        open();
        // Tool 3 paints row 10, and the live pixel is recorded. A second stroke and an undo then
        // rebuild the image from history, and the replayed pixel must match the live one.
        tool(3);
        stroke(10);
        int live = shown().getPixel(30, 10);
        stroke(50);
        undo();
        assertEquals(live, shown().getPixel(30, 10));
    }

    @Test
    public void saveStoresTheCutOutAndReturnsToTheEditor() {
        open();
        Toolbar toolbar = activity.findViewById(ViewIds.toolbar);
        toolbar.getMenu().performIdentifierAction(ViewIds.saveItem, 0);
        // Save writes the cut-out both as the cropped bitmap and as the current bitmap.
        for (Bitmap stored : new Bitmap[] {StoreManager.getCurrentCropedBitmap(app), StoreManager.getCurrentBitmap(app)}) {
            assertEquals(0, Color.alpha(stored.getPixel(5, 5)));
            assertEquals(Color.RED, stored.getPixel(30, 30));
        }
        assertMainEditorOpened();
    }

    @Test
    public void closeAsksAndLeavesWithoutSaving() {
        open();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirming, the current bitmap is still the very same photo object, and no cut-out
        // was stored.
        assertSame(photo, StoreManager.getCurrentBitmap(app));
        assertNull(StoreManager.getCurrentCropedBitmap(app));
        assertMainEditorOpened();
    }
}
