/*
 * Robolectric tests of the editor's main screen. openEditor sets the current bitmap in
 * StoreManager and the static flag Utils.isNewImageForAuto, then builds and sets up
 * EditorMainPhoto, which picks both up during setup. tapModule clicks the module_menu_id view
 * inside one cell of table_row. The tests cover the automatic first module for a new photo,
 * starting module screens, an entry whose class cannot be found, saving and sharing, and a missing
 * current bitmap.
 */
package lorrolin.com.editorcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TableRow;

import com.lorrolin.common.StoreManager;
import com.lorrolin.common.Utils;
import com.lorrolin.socialnetwork.activity.SaveShareImageActivity2;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorMainPhotoTest {
    /**
     * Both values are static, so they must be set before buildActivity().setup(), and they stay
     * set for later tests.
     */
    private EditorMainPhoto openEditor(Bitmap current, boolean newImage) {
        StoreManager.setCurrentBitmap(RuntimeEnvironment.getApplication(), current);
        Utils.isNewImageForAuto = newImage;
        return Robolectric.buildActivity(EditorMainPhoto.class).setup().get();
    }

    /**
     * Index selects the cell in the row: 0 to 4 in these tests, and 2 opens the blur screen.
     */
    private void tapModule(EditorMainPhoto editor, int index) {
        TableRow row = editor.findViewById(R.id.table_row);
        row.getChildAt(index).findViewById(R.id.module_menu_id).performClick();
    }

    @Test
    public void newPhotoIsShownAndOpensTheFirstModuleOnce() {
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        EditorMainPhoto editor = openEditor(photo, true);
        ImageView center = editor.findViewById(R.id.editor_image);
        // assertSame shows the centre view holds the very Bitmap object that was stored, not a
        // copy.
        assertSame(photo, ((BitmapDrawable) center.getDrawable()).getBitmap());
        Intent started = shadowOf(editor).getNextStartedActivity();
        assertEquals("com.lorrolin.autoremovebackgroundmodule.activity.AutoRemoveBGActivity",
                started.getComponent().getClassName());
        // Opening a new photo clears the flag. The second editor is opened with false and must
        // start nothing, so the first module opens only once per new photo.
        assertFalse(Utils.isNewImageForAuto);

        EditorMainPhoto again = openEditor(photo, false);
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void tappingAModuleIconStartsItsScreen() {
        EditorMainPhoto editor = openEditor(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), false);
        assertEquals(5, ((TableRow) editor.findViewById(R.id.table_row)).getChildCount());
        tapModule(editor, 2);
        assertEquals("lorrolin.com.blurmodule.activity.BlurActivity",
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aModuleWhoseClassIsMissingOpensNothing() {
        EditorMainPhoto editor = openEditor(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), false);
        EditorMainFragment modules = (EditorMainFragment) editor.getSupportFragmentManager().findFragmentById(R.id.editor_modules);
        // Replaces entry 2 with one whose last string names no existing class. The tap then starts
        // nothing and isAcceptExist reports false.
        modules.moduleListArray[2] = new String[]{"Blur", "ic_module_blur", "lorrolin.com.blurmodule.NoSuchModule"};
        tapModule(editor, 2);
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isAcceptExist());
    }

    @Test
    public void saveWritesTheCurrentPhotoAndShareStartsTheChooser() {
        Bitmap photo = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        photo.setPixel(2, 1, Color.MAGENTA);
        EditorMainPhoto editor = openEditor(photo, false);
        shadowOf(editor).clickMenuItem(R.id.editor_save);
        Intent save = shadowOf(editor).getNextStartedActivity();
        // Turned once (recreated), the screen has still saved one file and shares it.
        SaveShareImageActivity2 screen = Robolectric.buildActivity(SaveShareImageActivity2.class, save).setup().recreate().get();

        // Exactly one file must exist under Pictures/AutoBackgroundChanger in the app's external
        // files directory, even though the screen was set up and then recreated.
        File[] files = new File(editor.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "AutoBackgroundChanger").listFiles();
        assertEquals(1, files.length);
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
        assertEquals(Color.MAGENTA, saved.getPixel(2, 1));
        assertEquals(0, saved.getPixel(0, 0));
        screen.findViewById(R.id.save_share_share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream's Uri ends with the saved file's name, so the share sends the file
        // that was written.
        assertEquals(files[0].getName(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }

    @Test
    public void withoutACurrentPhotoNoModuleStarts() {
        EditorMainPhoto editor = openEditor(null, false);
        // With a null current bitmap, tapping any module shows the text_current_bitmap_is_null
        // toast and starts no screen.
        tapModule(editor, 3);
        assertEquals(editor.getString(R.string.text_current_bitmap_is_null), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }
}
