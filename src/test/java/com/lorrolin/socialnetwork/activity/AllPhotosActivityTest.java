/*
 * Drives the photo grid through a content provider registered under the "media" authority. The
 * provider lists one row per file in Photos.photos and opens the file whose array index equals the
 * row id. A tap on the first grid cell must start the editor and leave the tapped photo in
 * StoreManager as both the current and the original bitmap.
 */
package com.lorrolin.socialnetwork.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.auto.background.changer.R;
import com.lorrolin.common.StoreManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllPhotosActivityTest {
    /** The device's photo store; photo i has the id i. */
    public static class Photos extends ContentProvider {
        /**
         * Set by each test before the provider is built; query and openFile both index into it, so
         * it must be filled before the activity queries.
         */
        public static File[] photos;

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            // Ids run from 0 to length minus 1, matching the array index openFile uses; an empty
            // array gives a cursor with no rows.
            for (long i = 0; i < photos.length; i++) {
                cursor.addRow(new Object[]{i});
            }
            return cursor;
        }

        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // ContentUris.parseId reads the trailing number of the uri, so a uri ending in /0
            // opens photos[0] read-only.
            return ParcelFileDescriptor.open(photos[(int) ContentUris.parseId(uri)], ParcelFileDescriptor.MODE_READ_ONLY);
        }

        public String getType(Uri uri) {
            return "image/png";
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes a solid-colour PNG of the given size to a temp file so the provider has real image
     * bytes to serve; PNG is lossless, so the colour reads back unchanged.
     */
    public static File photo(int width, int height, int color) throws Exception {
        File file = File.createTempFile("photo", ".png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void theTappedPhotoReachesTheEditor() throws Exception {
        Photos.photos = new File[]{photo(5, 3, Color.GREEN)};
        // "media" is the authority of the platform's MediaStore uris, so the activity's media
        // queries reach Photos.
        Robolectric.buildContentProvider(Photos.class).create("media");
        // Turned once (recreated), the grid still opens the editor with one tap.
        AllPhotosActivity activity = Robolectric.buildActivity(AllPhotosActivity.class).setup().recreate().get();
        // Drains work posted to the main looper so the grid has bound its rows before a view
        // holder is looked up.
        shadowOf(activity.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(R.id.home_grid_list);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("lorrolin.com.editorcore.EditorMainPhoto", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Pixel (4, 2) is the bottom-right corner of the 5x3 photo, so reading green there shows
        // the whole image arrived.
        assertEquals(Color.GREEN, StoreManager.getCurrentBitmap(activity).getPixel(4, 2));
        // The original bitmap must keep the file's width of 5 as well.
        assertEquals(5, StoreManager.getCurrentOriginalBitmap(activity).getWidth());
    }
}
