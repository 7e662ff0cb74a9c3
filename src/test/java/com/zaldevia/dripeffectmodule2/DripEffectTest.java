/*
 * Drives the drip-effect screen from the editor. Each test stores a made photo, blue with a green
 * block, in StoreManager, opens EditorMainPhoto and lets DripEffectEditorModule2 start
 * DripEffectActivity. It then inspects the rendered bitmaps, list highlights and overlay. Renders
 * and timers run on the main looper, so helpers wait for the first real render and then idle 700
 * ms of looper time. Tests that pick remote brushes call serveArt first, and stopServing puts the
 * static host back after every test.
 */
package com.zaldevia.dripeffectmodule2;

import static com.lorrolin.common.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lorrolin.common.AppConfig;
import com.lorrolin.common.StoreManager;
import com.lorrolin.common.Utils;
import com.sun.net.httpserver.HttpServer;
import com.zaldevia.dripeffectmodule2.activity.DripEffectActivity;

import java.time.Duration;

import lorrolin.com.editorcore.EditorMainPhoto;
import resources.ViewIds;
import standin.StandInServer;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DripEffectTest {
    /**
     * Colour of the block drawn into the made photo; finding it in the render shows the subject
     * kept its own pixels.
     */
    private static final int SUBJECT = 0xFF00C000;
    private static final int STYLE_14 = Color.rgb(178, 0, 0);
    private static final int STYLE_41 = Color.rgb(0, 52, 178);
    /**
     * Fill colour of a selected item's icon; comparisons against it are exact.
     */
    private static final int HIGHLIGHT = 0xFFFF9800;

    private HttpServer server;
    /**
     * Captured when the test instance is made, before serveArt changes the static host, so
     * stopServing can restore it.
     */
    private final String host = AppConfig.PETITIONS_HOST;

    /** Starts the stand-in server and points the brush host at it. */
    private void serveArt() throws Exception {
        server = StandInServer.start(0);
        // The trailing slash matters: brush paths such as drip/... are appended straight onto the
        // host.
        AppConfig.PETITIONS_HOST = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServing() {
        AppConfig.PETITIONS_HOST = host;
        // server stays null in tests that never call serveArt.
        if (server != null) server.stop(0);
    }

    @Before
    public void madePhoto() {
        Bitmap photo = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // Fills x 40 to 79 and y 20 to 89, a 40x70 block, with SUBJECT, giving the cut-out a
        // subject distinct from the blue ground.
        for (int y = 20; y < 90; y++) for (int x = 40; x < 80; x++) photo.setPixel(x, y, SUBJECT);
        // Original and current bitmap both hold the same photo, so whichever one the editor reads
        // it finds this image.
        StoreManager.setCurrentOriginalBitmap(RuntimeEnvironment.getApplication(), photo);
        StoreManager.setCurrentBitmap(RuntimeEnvironment.getApplication(), photo);
        Utils.isNewImageForAuto = false;
    }

    private DripEffectActivity open() {
        EditorMainPhoto editor = Robolectric.buildActivity(EditorMainPhoto.class).setup().get();
        // onIconClick starts the next screen from the editor; replaying that started intent into a
        // new DripEffectActivity gives it the same extras a real launch would.
        new DripEffectEditorModule2().onIconClick(editor);
        Intent intent = shadowOf(editor).getNextStartedActivity();
        return Robolectric.buildActivity(DripEffectActivity.class, intent).setup().get();
    }

    private static Bitmap shown(DripEffectActivity activity, int viewId) {
        ImageView view = activity.findViewById(viewId);
        // Returns null while the view holds no drawable or a non-bitmap one, so callers can poll
        // it.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    /** Waits for the first drip render (white.png is 1x1 until then) and for the guide line's timer. */
    private static Bitmap firstRender(DripEffectActivity activity) {
        waitFor(() -> shown(activity, ViewIds.MAIN_IMAGE) != null && shown(activity, ViewIds.MAIN_IMAGE).getWidth() > 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // Read again after idling, since the timer callbacks run during the idle and may set a new
        // bitmap.
        return shown(activity, ViewIds.MAIN_IMAGE);
    }

    private static boolean columnHas(Bitmap b, int color) {
        // Scans only the middle column, top to bottom, with an exact colour match, so blended
        // pixels don't count.
        for (int y = 0; y < b.getHeight(); y++) if (b.getPixel(b.getWidth() / 2, y) == color) return true;
        return false;
    }

    private static View cell(DripEffectActivity activity, int recyclerId, int position) {
        RecyclerView list = activity.findViewById(recyclerId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int background(View view) {
        // The icon's background must be a GradientDrawable; its colour state list's default gives
        // the fill, and any other drawable type fails the cast.
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    private static void selectTab(DripEffectActivity activity, int index) {
        ((TabLayout) activity.findViewById(ViewIds.TAB_LAYOUT)).getTabAt(index).select();
        // Runs the tab-change callbacks queued on the main looper so the tab's list is bound
        // before cells are looked up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithTheSubjectCutOutAndDripped() {
        Bitmap shown = firstRender(open());
        // SUBJECT at the render's centre shows the subject stayed in place; the drip colour
        // STYLE_14 must appear somewhere in the middle column.
        assertEquals(SUBJECT, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        assertTrue(columnHas(shown, STYLE_14));
        // A pixel two columns from the left edge, beside the subject, must have red above 200 and
        // blue below 200, so the blue ground was replaced.
        int beside = shown.getPixel(2, shown.getHeight() / 2);
        assertTrue(Color.red(beside) > 200 && Color.blue(beside) < 200);
    }

    @Test
    public void aDripStyleAndAColourChangeTheResult() {
        DripEffectActivity activity = open();
        firstRender(activity);
        // Position 1 of the top list is another drip style; afterwards the column must hold
        // STYLE_41 and no STYLE_14 at all, so the earlier drips are fully redrawn.
        cell(activity, ViewIds.TOP_RECYCLER, 1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        Bitmap styled = shown(activity, ViewIds.MAIN_IMAGE);
        assertTrue(columnHas(styled, STYLE_41));
        assertFalse(columnHas(styled, STYLE_14));
        // The tapped cell's icon gets HIGHLIGHT, and cell 0's icon must not have it.
        assertEquals(HIGHLIGHT, background(cell(activity, ViewIds.TOP_RECYCLER, 1).findViewById(ViewIds.iconImage)));
        assertNotEquals(HIGHLIGHT, background(cell(activity, ViewIds.TOP_RECYCLER, 0).findViewById(ViewIds.iconImage)));

        LinearLayout swatches = activity.findViewById(ViewIds.BOTTOM_SWATCH_ROW);
        // Second swatch of the bottom row; the check below sums the distance of the top middle
        // pixel from (0x96, 0, 0xFF) and needs less than 12, e.g. (0x98, 3, 0xFA) gives 2 + 3 + 5
        // = 10 and passes.
        swatches.getChildAt(1).performClick();
        Bitmap coloured = shown(activity, ViewIds.MAIN_IMAGE);
        int top = coloured.getPixel(coloured.getWidth() / 2, 0);
        assertTrue(Math.abs(Color.red(top) - 0x96) + Color.green(top) + 0xFF - Color.blue(top) < 12);
    }

    @Test
    public void aPickScrolledAwayAndBackIsUnmarkedByTheNextPick() throws Exception {
        serveArt();
        DripEffectActivity activity = open();
        firstRender(activity);
        // The same pick-and-scroll check runs on the drip style list, then on the brush list of
        // tab 1.
        pickScrollBackAndPickAnother(activity, ViewIds.TOP_RECYCLER, ViewIds.iconImage);
        selectTab(activity, 1);
        pickScrollBackAndPickAnother(activity, ViewIds.EFFECT_RECYCLER, ViewIds.brushIcon);
    }

    /** Picks item 1, scrolls it away and back, picks item 2: only item 2 stays marked. */
    private static void pickScrollBackAndPickAnother(DripEffectActivity activity, int listId, int iconId) {
        RecyclerView list = activity.findViewById(listId);
        cell(activity, listId, 1).performClick();
        // Scrolling to the last item and back moves the first cells off screen, so positions 1 and
        // 2 are bound again before the second pick and their marks must come from that binding.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        cell(activity, listId, 2).performClick();
        // The 700 ms idle lets render and timer callbacks from the pick run before the marks are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertNotEquals(HIGHLIGHT, background(cell(activity, listId, 1).findViewById(iconId)));
        assertEquals(HIGHLIGHT, background(cell(activity, listId, 2).findViewById(iconId)));
    }

    @Test
    public void aBrushPickedFromTheListIsDownloadedAndUsed() throws Exception {
        serveArt();
        // Fetches the same brush image the list item points at and samples its pixel (128, 128) as
        // the colour to look for.
        int disc = AppConfig.getBitmapFromURL(AppConfig.PETITIONS_HOST + "drip/drip_background_trans_new/brush_111.png").getPixel(128, 128);
        DripEffectActivity activity = open();
        firstRender(activity);
        selectTab(activity, 1);
        cell(activity, ViewIds.EFFECT_RECYCLER, 1).performClick();
        // The brush download runs in the background, so the test waits until that colour shows in
        // the middle column of the secondary image.
        waitFor(() -> columnHas(shown(activity, ViewIds.SECONDARY_IMAGE), disc));
    }

    @Test
    public void noneAfterALockedBrushTakesTheDimAway() throws Exception {
        serveArt();
        DripEffectActivity activity = open();
        firstRender(activity);
        selectTab(activity, 1);
        View frame = activity.findViewById(ViewIds.OVERLAY_FRAME);
        RecyclerView brushes = activity.findViewById(ViewIds.EFFECT_RECYCLER);
        brushes.scrollToPosition(128); // "068", a locked brush
        shadowOf(Looper.getMainLooper()).idle();
        // Picking a locked brush must dim the overlay frame with a non-zero foreground colour.
        cell(activity, ViewIds.EFFECT_RECYCLER, 128).performClick();
        waitFor(() -> frame.getForeground() instanceof ColorDrawable && ((ColorDrawable) frame.getForeground()).getColor() != 0);
        brushes.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 0 is picked after the locked brush, and its foreground colour must drop to 0,
        // fully transparent.
        cell(activity, ViewIds.EFFECT_RECYCLER, 0).performClick();
        assertEquals(0, ((ColorDrawable) frame.getForeground()).getColor());
    }

    @Test
    public void doneStoresTheResultAndReturnsToTheEditor() {
        DripEffectActivity activity = open();
        Bitmap shown = firstRender(activity);
        // clickMenuItem fires the options item by id, as a toolbar tap would.
        shadowOf(activity).clickMenuItem(ViewIds.ACTION_DONE);
        // sameAs compares size, config and every pixel, so the stored result must equal the render
        // that was shown.
        assertTrue(StoreManager.getCurrentBitmap(activity).sameAs(shown));
        assertEquals(EditorMainPhoto.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theHelpShowsOnlyTheFirstTime() {
        // Both opens run in the same test, so whatever the first open recorded about showing the
        // help is still in place for the second.
        DripEffectActivity first = open();
        firstRender(first);
        assertEquals(View.VISIBLE, first.findViewById(ViewIds.DRIP_HELP).getVisibility());
        DripEffectActivity second = open();
        firstRender(second);
        assertEquals(View.GONE, second.findViewById(ViewIds.DRIP_HELP).getVisibility());
    }

    @Test
    public void aBackgroundSwatchTappedAgainStaysHighlighted() {
        DripEffectActivity activity = open();
        firstRender(activity);
        selectTab(activity, 1);
        // Child 3 of the top swatch row on tab 1; tapping it twice must not clear its highlight.
        View swatch = ((LinearLayout) activity.findViewById(ViewIds.TOP_SWATCH_ROW)).getChildAt(3);
        swatch.performClick();
        swatch.performClick();
        assertEquals(HIGHLIGHT, background(swatch));
    }
}
