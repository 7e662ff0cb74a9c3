/*
 * Exercises the sticker picker over the app's asset folders: a group list, a grid of the chosen
 * group's stickers, and a done button that returns the picked stickers. A shadow of AssetManager
 * trims Robolectric's recursive asset listing to top-level children, so folders list as groups.
 * Helpers wait on the main looper until loading finishes and view holders exist. The result intent
 * is passed through a Parcel to check that the sticker list survives serialization.
 */
package com.talrorix.photocollageeditor.activities;

import static com.lorrolin.common.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.TreeSet;

import model.Sticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.shadows.ShadowToast;

import res.Id;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StrickerListActivityTest.ChildAssetList.class)
public class StrickerListActivityTest {
    /** Robolectric lists every file below a folder ("circles/red.png"); Android lists its children ("circles"). */
    @Implements(value = AssetManager.class, minSdk = 34)
    public static class ChildAssetList extends ShadowArscAssetManager14 {
        /**
         * Replaces the static native listing, and only on SDK 34 and later, where
         * ShadowArscAssetManager14 is the asset shadow being extended.
         */
        @Implementation
        protected static String[] nativeList(long ptr, String path) throws IOException {
            // A TreeSet drops the duplicates left by trimming and sorts the names, so
            // circles/blue.png and circles/red.png become a single circles entry.
            TreeSet<String> names = new TreeSet<>();
            for (String name : ShadowArscAssetManager10.nativeList(ptr, path)) {
                // Keeps only the first path segment; a name with no slash is kept whole.
                names.add(name.split("/")[0]);
            }
            return names.toArray(new String[0]);
        }
    }

    /** Opens the picker and waits until the first group's stickers fill the grid. */
    private StrickerListActivity open() throws InterruptedException {
        // setup runs create, start and resume, so asset loading has begun before the wait.
        StrickerListActivity a = Robolectric.buildActivity(StrickerListActivity.class).setup().get();
        // The grid has children only after its adapter is set and a layout pass has run, so both
        // are checked.
        waitFor(() -> a.stickerGrid.getAdapter() != null && a.stickerGrid.getChildCount() > 0);
        return a;
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) throws InterruptedException {
        // RecyclerView binds holders only for laid-out positions, so this waits instead of
        // returning null for a row not yet bound.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void groupsAndStickersAreListedFromAssets() throws InterruptedException {
        StrickerListActivity a = open();
        RecyclerView groups = a.findViewById(Id.group_list);
        // Three top-level folders give three groups; with the sorted listing, position 1 is
        // squares and position 2 is triangles.
        assertEquals(3, groups.getAdapter().getItemCount());
        assertEquals("squares", ((TextView) row(groups, 1).itemView.findViewById(Id.group_title)).getText());
        assertEquals(3, a.stickerGrid.getAdapter().getItemCount());
        ImageView first = row(a.stickerGrid, 0).itemView.findViewById(Id.sticker_image);
        // Sticker images load asynchronously, so the drawable stays null until the load lands.
        waitFor(() -> first.getDrawable() != null);
        // Reads pixel (16, 16) of the first circle sticker to check that its actual image reached
        // the view.
        assertEquals(0xFF1E88E5, ((BitmapDrawable) first.getDrawable()).getBitmap().getPixel(16, 16));
    }

    @Test
    public void selectingAcrossGroupsAndDoneReturnsThemAll() throws InterruptedException {
        StrickerListActivity a = open();
        // Picks a sticker in the first group before switching groups, so the count must span two
        // groups.
        row(a.stickerGrid, 0).itemView.performClick();
        // Position 2 in the sorted group list is triangles; tapping it swaps the grid to that
        // group's stickers.
        row((RecyclerView) a.findViewById(Id.group_list), 2).itemView.performClick();
        RecyclerView.ViewHolder red = row(a.stickerGrid, 2);
        red.itemView.performClick();
        assertTrue(((CheckBox) red.itemView.findViewById(Id.sticker_check)).isChecked());
        // The count covers selections in every group, not only the group on screen.
        assertEquals("2 Items Selected", a.selectedCountText.getText().toString());

        a.doneButton.performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Writing the intent to a Parcel and reading it back checks that the Serializable sticker
        // list survives the trip intact.
        Parcel parcel = Parcel.obtain();
        shadowOf(a).getResultIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ArrayList<?> picked = (ArrayList<?>) Intent.CREATOR.createFromParcel(parcel).getSerializableExtra("imgSticker");
        // Paths are relative to the assets root: folder, then file name.
        assertEquals("circles/blue.png", ((Sticker) picked.get(0)).getPath());
        assertEquals("triangles/red.png", ((Sticker) picked.get(1)).getPath());
        assertEquals(2, picked.size());
    }

    @Test
    public void doneWithNoneSelectedShowsTheToastAndReturnsNothing() throws InterruptedException {
        StrickerListActivity a = open();
        a.doneButton.performClick();
        // With nothing picked, done must warn, keep the activity open and set no result.
        assertEquals("Please select at least one stricker", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getResultIntent());
    }
}
