/*
 * Lists the device's images, newest first, in a three-column grid and lets the user pick one or
 * several of them. The host's setters may set the mode before or after the view exists, and
 * updateBar redraws the count text and done button whenever the mode or selection changes. Taps go
 * through onPhotoClick into the shared selected list. handOver then decodes the chosen images at a
 * size shared out among them and opens the editor on one bitmap, or on a collage drawn from
 * several.
 */
package gallery;

import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrolin.auto.background.changer.R;

import app.layout.CollageDrawer;

import editorutil.EditorUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The device's photos in a grid. In single-image mode a tap hands the photo on at once; otherwise taps
 * select up to maxImageCount photos and the done button hands them on.
 */
public class PhotoPickerGridFragment extends Fragment {
    /**
     * Keeps the done button visible even while nothing is selected, outside single-image mode.
     */
    private boolean showSaveIcon;
    /**
     * Passed unchanged to CollageDrawer when several photos are combined.
     */
    private boolean collageMode;
    private boolean selectSingleImage;
    /** The collage layouts hold up to ten photos. */
    private int maxImageCount = 10;
    /**
     * Content URIs of all images on the device, in grid order; refilled each time the view is
     * created.
     */
    private final List<Uri> photos = new ArrayList<>();
    /**
     * Picked photos in tap order; a photo's index plus one is the number shown on its check mark.
     */
    private final List<Uri> selected = new ArrayList<>();
    private TextView countText;
    private View doneButton;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public void setShowSaveIcon(boolean showSaveIcon) {
        this.showSaveIcon = showSaveIcon;
        updateBar();
    }

    public void setCollageMode(boolean collageMode) {
        this.collageMode = collageMode;
    }

    public void setSelectSingleImage(boolean selectSingleImage) {
        this.selectSingleImage = selectSingleImage;
        updateBar();
    }

    public void setMaxImageCount(int maxImageCount) {
        this.maxImageCount = maxImageCount;
        updateBar();
    }

    /** The modes its host set and the photos picked stay when the screen is recreated (rotation). */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    /** Removes the grid and shows the host's toolbar again. */
    public void dismiss(Toolbar toolbar) {
        toolbar.setVisibility(View.VISIBLE);
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_photo_grid, container, false);
        countText = view.findViewById(R.id.home_grid_count);
        doneButton = view.findViewById(R.id.home_grid_done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handOver(selected);
            }
        });
        // The retained instance keeps this list across view recreation, so it is emptied first, or
        // every image would appear twice.
        photos.clear();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Only the _ID column is read; try-with-resources closes the cursor, and a null cursor
        // just leaves the list empty.
        try (Cursor cursor = getActivity().getContentResolver().query(images, new String[]{MediaStore.Images.Media._ID},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                photos.add(ContentUris.withAppendedId(images, cursor.getLong(0)));
            }
        }
        RecyclerView grid = view.findViewById(R.id.home_grid_list);
        grid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // ViewHolder is abstract, hence the empty anonymous subclass around each inflated
                // cell.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.home_photo_item, parent, false)) {
                };
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final Uri uri = photos.get(position);
                Glide.with(PhotoPickerGridFragment.this).load(uri).centerCrop()
                        .into((ImageView) holder.itemView.findViewById(R.id.home_photo_image));
                TextView check = holder.itemView.findViewById(R.id.home_photo_check);
                // The selection is read afresh on every bind, since holders are reused for other
                // photos.
                check.setVisibility(selected.contains(uri) ? View.VISIBLE : View.GONE);
                // indexOf gives -1 for an unselected photo, so the text becomes 0, but the check
                // is hidden then.
                check.setText(String.valueOf(selected.indexOf(uri) + 1));
                // The listener is set on every bind so that a reused cell reports the photo it now
                // shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        onPhotoClick(uri);
                    }
                });
            }

            public int getItemCount() {
                return photos.size();
            }
        };
        grid.setAdapter(adapter);
        updateBar();
        return view;
    }

    private void updateBar() {
        // Setters may run before onCreateView, when these views don't exist yet; onCreateView
        // calls this again once they do.
        if (countText == null) {
            return;
        }
        countText.setText(selectSingleImage ? getString(R.string.home_grid_pick_one)
                : getString(R.string.home_grid_count, selected.size(), maxImageCount));
        // Example: in multi mode with showSaveIcon false the button appears only once a photo is
        // picked; in single mode it never appears.
        doneButton.setVisibility(!selectSingleImage && (showSaveIcon || !selected.isEmpty()) ? View.VISIBLE : View.GONE);
    }

    private void onPhotoClick(Uri uri) {
        if (selectSingleImage) {
            // In single-image mode the selection list is bypassed and the tapped photo goes
            // straight on.
            handOver(Collections.singletonList(uri));
            return;
        }
        // A second tap on a photo deselects it; taps on new photos once maxImageCount are picked
        // change nothing.
        if (selected.contains(uri)) {
            selected.remove(uri);
        } else if (selected.size() < maxImageCount) {
            selected.add(uri);
        }
        // Every cell is redrawn because removing a photo renumbers all the photos picked after it.
        adapter.notifyDataSetChanged();
        updateBar();
    }

    /** One photo goes to the editor, several to the collage. */
    private void handOver(List<Uri> uris) {
        // Math.max keeps the divisor at least one when done is tapped with nothing selected.
        // Example: four photos on a 1080×2340 screen give min(1500, 4680) = 1500, then 1500 / √4 =
        // 750 px each.
        int maxSize = EditorUtils.getMaxImageSize(getActivity(), Math.max(1, uris.size()), 1500f);
        List<Bitmap> bitmaps = new ArrayList<>();
        for (Uri uri : uris) {
            // Images that can't be read are skipped: if only one of several decodes it goes to the
            // editor alone, and if none decode nothing opens.
            Bitmap bitmap = EditorUtils.decodeBitmap(getActivity(), uri, maxSize);
            if (bitmap != null) {
                bitmaps.add(bitmap);
            }
        }
        if (bitmaps.size() == 1) {
            EditorUtils.startEditor(getActivity(), bitmaps.get(0), false);
        } else if (bitmaps.size() > 1) {
            openCollage(bitmaps);
        }
    }

    /**
     * Several photos are drawn into the collage layout for their number, which goes to the editor as a
     * new photo.
     */
    void openCollage(List<Bitmap> photos) {
        // The collage becomes one image, so it gets the full single-image size as the side of a
        // square canvas.
        int size = EditorUtils.getMaxImageSize(getActivity(), 1, 1500f);
        EditorUtils.startEditor(getActivity(), CollageDrawer.drawCollage(getActivity(), photos, size, size, collageMode), false);
    }
}
