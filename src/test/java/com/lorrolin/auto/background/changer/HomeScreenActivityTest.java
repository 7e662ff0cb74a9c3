/*
 * Drives the home screen under Robolectric: its tiles, the collage dialog's three options, back
 * handling, permission results, camera capture, a mirror flow through an ad screen, and the photo
 * grid across recreation and merging. Each test builds the activity through homeController, which
 * can grant storage and camera permissions first. The test then clicks views and reads the started
 * intents, dialogs, toasts and the bitmaps the screens leave in StoreManager. Photos are written
 * as PNGs with a left and a right half of different colours, so reading one pixel on each side
 * shows which image, or which part of it, a stored bitmap holds.
 */
package com.lorrolin.auto.background.changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.config.CollageDialog;
import app.layout.TileLayout;
import app.layout.TileSet;

import com.lorrolin.common.AppConfig;
import com.lorrolin.common.StoreManager;
import com.lorrolin.common.Utils;
import com.lorrolin.socialnetwork.activity.AdActivity;
import com.lorrolin.socialnetwork.activity.AllPhotosActivity;
import com.lorrolin.socialnetwork.activity.AllPhotosActivityTest;
import com.talrorix.photocollageeditor.activities.MirrorNewActivity;
import com.talrorix.photocollageeditor.activities.StrickerListActivity;

import galleryutil.GalleryFragmentHelper;

import model.Sticker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenActivityTest {
    /**
     * Compared with the class name of started intents by string, so the editor class itself is not
     * needed here.
     */
    private static final String EDITOR = "lorrolin.com.editorcore.EditorMainPhoto";

    /**
     * Returns the activity after setup(), which has taken it through create, start and resume.
     */
    private HomeScreenActivity home(boolean granted) {
        return homeController(granted).get();
    }

    /**
     * Permissions are granted before the activity is built, so its checks see them from the start.
     * With false, clicks on guarded tiles lead to permission requests instead of new screens.
     */
    private ActivityController<HomeScreenActivity> homeController(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }
        return Robolectric.buildActivity(HomeScreenActivity.class).setup();
    }

    /**
     * The gallery tile shows a CollageDialog; the cast holds only while that dialog is the latest
     * one shown.
     */
    private CollageDialog openDialog(HomeScreenActivity home) {
        home.findViewById(R.id.linearGallery).performClick();
        return (CollageDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Builds an 8 by 4 bitmap in which columns 0 to 3 are the left colour and columns 4 to 7 are
     * the right colour. PNG is lossless, so the quality argument has no effect. The stream is
     * closed here, so callers pass a stream they do not reuse.
     */
    private static void writePng(OutputStream out, int left, int right) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(left);
        for (int x = 4; x < 8; x++) {
            for (int y = 0; y < 4; y++) {
                bitmap.setPixel(x, y, right);
            }
        }
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /** FileProvider keeps the roots it read first, but each test has its own folders. */
    @Before
    @After
    public void forgetFileProviderRoots() throws Exception {
        // Reflection depends on FileProvider's private static field named sCache. If the field is
        // renamed, getDeclaredField throws NoSuchFieldException and every test fails in setup.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void tilesReachTheirScreens() {
        HomeScreenActivity home = home(true);
        ShadowActivity shadow = shadowOf(home);
        // With permissions already granted, the single-editor tile goes straight to
        // AllPhotosActivity.
        home.findViewById(R.id.linearSingleEditor).performClick();
        assertEquals(AllPhotosActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.linearCollage).performClick();
        // The collage tile opens a store page whose Uri is the two AppConfig constants joined; it
        // is read from the intent data.
        assertEquals(Uri.parse(AppConfig.GOOGLE_PLAY_URL + AppConfig.COLOR_SPLASH_PACKAGE), shadow.getNextStartedActivity().getData());
        assertTrue(openDialog(home).isShowing());
    }

    @Test
    public void dialogOptionsOpenTheGridsAndThePickerAndBackClosesAGrid() {
        HomeScreenActivity home = home(true);
        // The dialog's collage option hides the toolbar and shows the gallery grid with a limit of
        // 9. The scrapbook option further down gives 10.
        openDialog(home).findViewById(R.id.linearCollage).performClick();
        assertEquals(View.GONE, home.getToolbar().getVisibility());
        assertTrue(GalleryFragmentHelper.findGalleryFragment(home).isVisible());
        assertEquals("0 / 9 selected", ((TextView) home.findViewById(R.id.home_grid_count)).getText().toString());
        home.onBackPressed();
        // Idling runs the queued fragment removal, so the grid is gone and the toolbar is back
        // before the assertions.
        shadowOf(home.getMainLooper()).idle();
        assertNull(GalleryFragmentHelper.findGalleryFragment(home));
        assertEquals(View.VISIBLE, home.getToolbar().getVisibility());

        openDialog(home).findViewById(R.id.linearScrapbook).performClick();
        assertEquals("0 / 10 selected", ((TextView) home.findViewById(R.id.home_grid_count)).getText().toString());
        home.onBackPressed();
        shadowOf(home.getMainLooper()).idle();

        openDialog(home).findViewById(R.id.linearMirror).performClick();
        // The mirror option starts an image pick for a result under pickImageRequest.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(HomeScreenActivity.pickImageRequest, pick.requestCode);
    }

    @Test
    public void backWithoutAGridAsksForARatingAndExitFinishes() {
        // Without a grid open, back shows the rating dialog instead of leaving. Its negative
        // button finishes the activity once the looper is idle.
        HomeScreenActivity home = home(false);
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.home_love_app), shadowOf(dialog).getMessage().toString());
        assertFalse(home.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(home.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void grantedPermissionOpensThePhotosAndDeniedOneOnlyTellsSo() {
        HomeScreenActivity home = home(false);
        home.findViewById(R.id.linearSingleEditor).performClick();
        // Ungranted, the single-editor tile requests permissions with request code 3.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(3, request.requestCode);
        // Clearing the queue makes the next read return only what the permission result starts.
        shadowOf(home).clearNextStartedActivities();
        // Two zeros are PERMISSION_GRANTED, so the photos screen opens.
        home.onRequestPermissionsResult(3, request.requestedPermissions, new int[]{0, 0});
        assertEquals(AllPhotosActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.linearCamera).performClick();
        request = shadowOf(home).getLastRequestedPermission();
        shadowOf(home).clearNextStartedActivities();
        // Code 931 with -1, PERMISSION_DENIED, for all three permissions shows the denied toast
        // and starts no activity.
        home.onRequestPermissionsResult(931, request.requestedPermissions, new int[]{-1, -1, -1});
        assertEquals(home.getString(R.string.text_permission_denied), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void cameraPhotoReachesTheEditor() throws Exception {
        HomeScreenActivity home = home(true);
        // A cropped bitmap is stored first, so the test can show that a camera photo clears it.
        StoreManager.setCurrentCropedBitmap(home, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        home.findViewById(R.id.linearCamera).performClick();
        Intent capture = shadowOf(home).getNextStartedActivity();
        // The camera intent carries the output Uri; the test writes the PNG there, as a camera app
        // would.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePng(home.getContentResolver().openOutputStream(output), Color.RED, Color.BLUE);
        // -1 is RESULT_OK.
        shadowOf(home).receiveResult(capture, -1, null);
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(EDITOR, editor.getComponent().getClassName());
        assertTrue(editor.getBooleanExtra("arg_is_camera", false));
        // Pixel (6,1) lies in the blue right half and (1,1) in the red left half, so both the
        // current and the original bitmap hold the whole photo.
        assertEquals(Color.BLUE, StoreManager.getCurrentBitmap(home).getPixel(6, 1));
        assertEquals(Color.RED, StoreManager.getCurrentOriginalBitmap(home).getPixel(1, 1));
        assertNull(StoreManager.getCurrentCropedBitmap(home));
        assertTrue(Utils.isNewImageForAuto);
    }

    @Test
    public void mirrorPickGoesThroughTheAdToTheMirrorAndThenToTheEditor() throws Exception {
        HomeScreenActivity home = home(true);
        openDialog(home).findViewById(R.id.linearMirror).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        File picked = new File(home.getFilesDir(), "gallery.png");
        writePng(new FileOutputStream(picked), Color.RED, Color.BLUE);
        // The pick result carries a file Uri to the written PNG.
        shadowOf(home).receiveResult(pick, -1, new Intent().setData(Uri.fromFile(picked)));

        // The picked photo first goes to AdActivity. Once set up, it forwards to MirrorNewActivity
        // with from_ad_to_mirror set and finishes itself.
        Intent toAd = shadowOf(home).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), toAd.getComponent().getClassName());
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, toAd).setup().get();
        Intent toMirror = shadowOf(ad).getNextStartedActivity();
        assertEquals(MirrorNewActivity.class.getName(), toMirror.getComponent().getClassName());
        assertTrue(toMirror.getBooleanExtra("from_ad_to_mirror", false));
        assertTrue(ad.isFinishing());

        MirrorNewActivity mirror = Robolectric.buildActivity(MirrorNewActivity.class, toMirror).setup().get();
        mirror.findViewById(R.id.home_mirror_stickers).performClick();
        // The stickers button starts StrickerListActivity for a result. The reply passes a list of
        // Sticker under "imgSticker", with a path relative to the assets' sticker folder.
        ShadowActivity.IntentForResult toStickers = shadowOf(mirror).getNextStartedActivityForResult();
        assertEquals(StrickerListActivity.class.getName(), toStickers.intent.getComponent().getClassName());
        Sticker sticker = new Sticker();
        sticker.setPath("squares/blue.png");
        ArrayList<Sticker> stickers = new ArrayList<>(Collections.singletonList(sticker));
        shadowOf(mirror).receiveResult(toStickers.intent, -1, new Intent().putExtra("imgSticker", stickers));
        mirror.findViewById(R.id.home_mirror_done).performClick();
        assertEquals(EDITOR, shadowOf(mirror).getNextStartedActivity().getComponent().getClassName());
        Bitmap stored = StoreManager.getCurrentBitmap(mirror);
        // Pixel (6,1) was blue in the source but is red here, so the left half has been copied
        // over the right.
        assertEquals(Color.RED, stored.getPixel(1, 1));
        assertEquals(Color.RED, stored.getPixel(6, 1));
        Bitmap blue = BitmapFactory.decodeStream(mirror.getAssets().open("sticker/squares/blue.png"));
        // Pixel (4,2) matches the sticker asset's pixel (16,16), so the sticker is drawn over the
        // middle of the stored bitmap.
        assertEquals(blue.getPixel(16, 16), stored.getPixel(4, 2));
    }

    @Test
    public void aTurnedGridKeepsItsLimitAndPicks() throws Exception {
        // Two photos are served by the test content provider created under the "media" authority.
        // It is created before the activity, so the grid's query finds them.
        AllPhotosActivityTest.Photos.photos = new File[]{AllPhotosActivityTest.photo(4, 3, Color.RED),
                AllPhotosActivityTest.photo(3, 4, Color.BLUE)};
        Robolectric.buildContentProvider(AllPhotosActivityTest.Photos.class).create("media");
        ActivityController<HomeScreenActivity> controller = homeController(true);
        HomeScreenActivity home = controller.get();
        openDialog(home).findViewById(R.id.linearCollage).performClick();
        shadowOf(home.getMainLooper()).idle();
        ((RecyclerView) home.findViewById(R.id.home_grid_list)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // recreate() tears the activity down and builds a new instance, as a configuration change
        // would. The count, the hidden toolbar and the check mark on item 1 alone must survive.
        HomeScreenActivity turned = controller.recreate().get();
        // Both instances share the main looper, so idling it through the old one also settles the
        // new one.
        shadowOf(home.getMainLooper()).idle();
        assertEquals("1 / 9 selected", ((TextView) turned.findViewById(R.id.home_grid_count)).getText().toString());
        assertEquals(View.GONE, turned.getToolbar().getVisibility());
        RecyclerView grid = turned.findViewById(R.id.home_grid_list);
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.home_photo_check).getVisibility());
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.home_photo_check).getVisibility());
    }

    @Test
    public void severalPickedPhotosComeOutAsOneCollage() throws Exception {
        // One landscape red photo and one portrait blue photo, so each cell's centre colour shows
        // which photo landed there.
        AllPhotosActivityTest.Photos.photos = new File[]{AllPhotosActivityTest.photo(40, 30, Color.RED),
                AllPhotosActivityTest.photo(30, 40, Color.BLUE)};
        Robolectric.buildContentProvider(AllPhotosActivityTest.Photos.class).create("media");
        HomeScreenActivity home = home(true);
        openDialog(home).findViewById(R.id.linearCollage).performClick();
        shadowOf(home.getMainLooper()).idle();
        RecyclerView grid = home.findViewById(R.id.home_grid_list);
        for (int i = 0; i < 2; i++) {
            // Idling after each click applies the selection before the next click.
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            shadowOf(home.getMainLooper()).idle();
        }
        home.findViewById(R.id.home_grid_done).performClick();
        assertEquals(EDITOR, shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Bitmap collage = StoreManager.getCurrentBitmap(home);
        // Rebuilds the kind-2 layout at the collage's own size. The centre of polygon i's box must
        // then show photo i's colour.
        TileSet cells = (TileSet) TileLayout.create(2, collage.getWidth(), collage.getHeight(), false).cells.get(0);
        int[] colors = {Color.RED, Color.BLUE};
        for (int i = 0; i < 2; i++) {
            RectF bounds = new RectF();
            for (PointF point : (PointF[]) cells.polygons.get(i)) {
                bounds.union(point.x, point.y);
            }
            assertEquals(colors[i], collage.getPixel((int) bounds.centerX(), (int) bounds.centerY()));
        }
    }
}
