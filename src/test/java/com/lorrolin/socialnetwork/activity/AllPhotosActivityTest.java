package com.lorrolin.socialnetwork.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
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
    /** The device's photo store with one photo. */
    public static class Photos extends ContentProvider {
        static File photo;

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            cursor.addRow(new Object[]{7L});
            return cursor;
        }

        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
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

    @Test
    public void theTappedPhotoReachesTheEditor() throws Exception {
        Photos.photo = File.createTempFile("photo", ".png");
        Bitmap bitmap = Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(Photos.photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.buildContentProvider(Photos.class).create("media");
        AllPhotosActivity activity = Robolectric.buildActivity(AllPhotosActivity.class).setup().get();
        shadowOf(activity.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(R.id.home_grid_list);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("lorrolin.com.editorcore.EditorMainPhoto", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Color.GREEN, StoreManager.getCurrentBitmap(activity).getPixel(4, 2));
        assertEquals(5, StoreManager.getCurrentOriginalBitmap(activity).getWidth());
    }
}
