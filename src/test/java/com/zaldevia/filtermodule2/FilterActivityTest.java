/*
 * Drives the filter screen from the editor. open() reports OpenGL ES 2.0 support, optionally drops
 * the network, and stores an orange photo. It then lets FilterEditorModule start the screen from
 * EditorMainPhoto and returns an unstarted controller, so each test chooses which lifecycle steps
 * run. Tests check which GPUImage filter is set, how the intensity bar moves its parameter, and
 * that done or close returns to the editor with the collage and sticker flags. serveArt points
 * AppConfig.HOST at a local server for lookup-table downloads, and stopServing restores it.
 */
package com.zaldevia.filtermodule2;

import static com.lorrolin.common.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.common.AppConfig;
import com.lorrolin.common.StoreManager;
import com.lorrolin.common.Utils;
import com.sun.net.httpserver.HttpServer;
import com.zaldevia.filtermodule2.activity.FilterActivity;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTransformFilter;

import lorrolin.com.editorcore.EditorMainPhoto;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

import filter.res.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {
    /**
     * One bitmap per test instance; open() repaints it and stores it, and doneReturnsToTheEditor
     * checks it is still the current bitmap.
     */
    private final Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);

    private HttpServer server;
    /**
     * Saved at construction, before serveArt changes the static host, so stopServing can restore
     * it.
     */
    private final String host = AppConfig.HOST;

    /** Starts the stand-in server and points the LUT host at it. */
    private void serveArt() throws Exception {
        server = StandInServer.start(0);
        AppConfig.HOST = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServing() {
        AppConfig.HOST = host;
        if (server != null) server.stop(0);
    }

    /** The made photo goes to StoreManager; the editor's filter module starts the screen. */
    private ActivityController<FilterActivity> open(boolean online) {
        Application app = RuntimeEnvironment.getApplication();
        ConfigurationInfo gl = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the high 16 bits, so 0x20000 reports OpenGL ES
        // 2.0, which GPUImage requires.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        if (!online) {
            // A null active network leaves the screen offline, where only the 44 entries counted
            // below are listed.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        photo.eraseColor(Color.rgb(200, 120, 40));
        StoreManager.setCurrentBitmap(app, photo);
        Utils.isNewImageForAuto = false;
        EditorMainPhoto editor = Robolectric.buildActivity(EditorMainPhoto.class,
                new Intent().putExtra("from_collage", true)).setup().get();
        new FilterEditorModule().onIconClick(editor);
        // The editor finishes as it starts the filter screen; its recorded started intent becomes
        // the launch intent below.
        assertTrue(editor.isFinishing());
        // Returned unstarted so a test can stop short of layout, as doneReturnsToTheEditor does.
        return Robolectric.buildActivity(FilterActivity.class, shadowOf(editor).getNextStartedActivity());
    }

    private static RecyclerView list(FilterActivity a) {
        return a.findViewById(resources.ViewIds.filter_list);
    }

    private static void tap(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for positions not laid out, so the list
        // scrolls there and idles first.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(ViewIds.THUMBNAIL).performClick();
    }

    @Test
    public void opensOnThePhotoWithOneThumbnailPerPreset() {
        FilterActivity a = open(false).setup().get();
        RecyclerView list = list(a);
        // Offline there is None plus 43 built-in presets and no lookup presets.
        assertEquals(44, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("None", ((TextView) first.findViewById(ViewIds.TITLE)).getText().toString());
        assertNotNull(((ImageView) first.findViewById(ViewIds.THUMBNAIL)).getDrawable());
        // A positive width shows setup gave the GPU view a layout pass.
        assertTrue(((GPUImageView) a.findViewById(resources.ViewIds.gpu_image_view)).getWidth() > 0);
    }

    @Test
    public void builtInPresetSetsItsFilterAndTheBarMovesItsParameter() {
        FilterActivity a = open(false).setup().get();
        GPUImageView gpu = a.findViewById(resources.ViewIds.gpu_image_view);
        SeekBar bar = a.findViewById(resources.ViewIds.intensity_seek_bar);
        tap(list(a), 38); // Transform 2D, amount 50: half a turn
        GPUImageTransformFilter transform = (GPUImageTransformFilter) gpu.getFilter();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(50, bar.getProgress());
        // Progress p acts as p/100 of a full turn: 50 gives cos 180° = -1 in entry 0, and 25 gives
        // cos 90° = 0 in entry 0 and sin 90° = 1 in entry 1.
        assertEquals(-1.0f, transform.getTransform3D()[0], 1e-5f);
        // setProgress fires the change listener even when not from a user, and the same filter
        // object held above is updated in place.
        bar.setProgress(25);
        assertEquals(0.0f, transform.getTransform3D()[0], 1e-5f);
        assertEquals(1.0f, transform.getTransform3D()[1], 1e-5f);

        tap(list(a), 2); // Invert has nothing to adjust
        // INVISIBLE, not GONE, keeps the bar's space in the layout.
        assertEquals(View.INVISIBLE, bar.getVisibility());
    }

    @Test
    public void lutPresetIsDownloadedFromTheStandInAndAppliedAsLookup() throws Exception {
        serveArt();
        FilterActivity a = open(true).setup().get();
        GPUImageView gpu = a.findViewById(resources.ViewIds.gpu_image_view);
        SeekBar bar = a.findViewById(resources.ViewIds.intensity_seek_bar);
        // Online, 73 lookup presets sit at positions 1 to 73 between None and the 43 built-ins,
        // giving 117.
        assertEquals(117, list(a).getAdapter().getItemCount());
        tap(list(a), 1); // BS-1
        // The lookup image is fetched in the background, so the filter becomes a lookup filter
        // only after it lands.
        waitFor(() -> gpu.getFilter() instanceof GPUImageLookupFilter);
        Bitmap lut = ((GPUImageLookupFilter) gpu.getFilter()).getBitmap();
        // Width 512 shows the downloaded image, not the 40-wide photo, was handed to the filter.
        assertEquals(512, lut.getWidth());
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Lookup presets start the bar at 100.
        assertEquals(100, bar.getProgress());
    }

    @Test
    public void aLutThatLandsAfterItsItemScrolledAwayIsApplied() throws Exception {
        serveArt();
        FilterActivity a = open(true).setup().get();
        GPUImageView gpu = a.findViewById(resources.ViewIds.gpu_image_view);
        tap(list(a), 1);
        // Scrolling to 100 moves the row that started the download off screen, and the result must
        // still be applied.
        list(a).scrollToPosition(100);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> gpu.getFilter() instanceof GPUImageLookupFilter);
    }

    private static void assertBackInEditor(FilterActivity a) {
        // getNextStartedActivity removes the intent it returns, so this helper can check the
        // returning intent only once per test.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("lorrolin.com.editorcore.EditorMainPhoto", next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("from_collage", false));
        assertTrue(next.getBooleanExtra("contain_sticker", false));
        assertTrue(a.isFinishing());
    }

    @Test
    public void doneReturnsToTheEditor() {
        // Not laid out: GPUImage can't render here, so done takes the branch that keeps the photo.
        FilterActivity a = open(false).create().start().resume().get();
        shadowOf(a).clickMenuItem(resources.ViewIds.action_done);
        assertBackInEditor(a);
        // No render is possible here, so the current bitmap is still the photo stored in open().
        assertEquals(photo, StoreManager.getCurrentBitmap(a));
    }

    @Test
    public void closeAsksAndReturnsToTheEditor() {
        FilterActivity a = open(false).setup().get();
        // Back opens a confirm dialog rather than leaving at once; its positive button confirms.
        a.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idle lets work posted by the click run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertBackInEditor(a);
    }

    @Test
    public void aLutThatLandsAfterALaterTapIsNotApplied() throws Exception {
        serveArt();
        FilterActivity a = open(true).setup().get();
        GPUImageView gpu = a.findViewById(resources.ViewIds.gpu_image_view);
        SeekBar bar = a.findViewById(resources.ViewIds.intensity_seek_bar);
        RecyclerView list = list(a);
        // Scrolling to 74 binds holders for both 73 and 74.
        list.scrollToPosition(74);
        shadowOf(Looper.getMainLooper()).idle();
        View lut = list.findViewHolderForAdapterPosition(73).itemView; // the last LUT preset
        View contrast = list.findViewHolderForAdapterPosition(74).itemView; // the first built-in one
        lut.findViewById(ViewIds.THUMBNAIL).performClick();
        // The built-in preset is tapped while the lookup download for 73 is still running.
        contrast.findViewById(ViewIds.THUMBNAIL).performClick();
        // The later tap hid the LUT's spinner; shown again, it tells when the download lands.
        View spinner = lut.findViewById(ViewIds.PROGRESS);
        spinner.setVisibility(View.VISIBLE);
        waitFor(() -> spinner.getVisibility() != View.VISIBLE);
        // The late lookup image must not replace the filter chosen by the later tap, and the bar
        // stays shown for that preset.
        assertFalse(gpu.getFilter() instanceof GPUImageLookupFilter);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }
}
