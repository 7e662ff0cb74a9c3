/*
 * Supplies a RecyclerView with a fixed, ordered list of brush entries and tracks which one is
 * highlighted. The constructor fills items once. onCreateViewHolder inflates a cell, and
 * onBindViewHolder loads its icon through BrushViewHolder.bindIcon, paints the normal or
 * highlighted background and attaches a BrushClickListener for that position. The click listener,
 * and the image target it starts, read and write this adapter's package-visible state (items,
 * selectedIndex, selectedView, listener, context) and call showProgress, hideProgress and
 * setItemBackground. The context must be an Activity, because the progress methods cast it in
 * order to post work onto the UI thread.
 */
package app.picker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import resources.BrushDrawableIds;
import resources.LayoutIds;
import resources.StringIds;
import resources.ViewIds;

import com.lorrolin.common.AppConfig;

import helpers.BrushAssets;
import brushes.BrushItem;

import java.util.ArrayList;

public class BrushAdapter
extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Display order of the grid; an adapter position is used directly as an index into this list,
     * so positions and list indices always match.
     */
    ArrayList<BrushItem>   items        = new ArrayList<>();
    /**
     * Receives every brush choice: all nulls for the "none" entry, the icon with null bitmap and
     * item when loading fails, and all three values on success.
     */
    OnBrushSelectedListener listener;
    /**
     * The ImageView currently painted as highlighted; BrushClickListener resets its background
     * before highlighting the clicked one.
     */
    ImageView               selectedView  = null;
    /**
     * Position of the highlighted entry, with -1 meaning nothing has been chosen or bound yet;
     * onBindViewHolder replaces -1 with 0 the first time position 0 is bound.
     */
    int                     selectedIndex = -1;
    Context                 context;
    /**
     * Set by bindIcon whenever the "none" entry's icon is bound; nothing shown here reads it.
     */
    private ImageView       noneView;
    /**
     * Written by showProgress on the UI thread and read by hideProgress; it stays null until the
     * first load starts.
     */
    private ProgressDialog  progressDialog;

    public BrushAdapter(OnBrushSelectedListener listener, Context context) {
        this.listener = listener;
        this.context  = context;
        // The "none" entry sits at index 0, which onBindViewHolder makes the default selection, so
        // by default no brush is chosen; BrushClickListener recognises it by this key and reports
        // nulls instead of loading an image.
        items.add(new BrushItem("none", "none"));

        // Each entry pairs a key with a url. The key is a folder prefix plus a name and picks the
        // local icon asset in bindIcon, while the url is one of these bases plus a file name and
        // is what gets loaded on click. Key and file name need not match: "brush_1/brush_1" loads
        // base1 + "brush_01.png".
        String base1 = AppConfig.PETITIONS_HOST + "drip/drip_background_trans_new/";
        String base2 = AppConfig.PETITIONS_HOST + "drip/drip_background_trans_02/";

        items.add(new BrushItem("brush_1/" + "brush_111", base1 + "brush_111.png"));
        items.add(new BrushItem("brush_1/" + "brush_222", base1 + "brush_222.png"));
        items.add(new BrushItem("brush_1/" + "brush_1",   base1 + "brush_01.png"));
        items.add(new BrushItem("brush_1/" + "brush_2",   base1 + "brush_02.png"));
        items.add(new BrushItem("brush_1/" + "brush_3",   base1 + "brush_03.png"));
        items.add(new BrushItem("brush_1/" + "brush_4",   base1 + "brush_04.png"));
        items.add(new BrushItem("brush_1/" + "brush_5",   base1 + "brush_05.png"));
        items.add(new BrushItem("brush_1/" + "brush_6",   base1 + "brush_06.png"));
        items.add(new BrushItem("brush_1/" + "brush_7",   base1 + "brush_07.png"));
        items.add(new BrushItem("brush_2/" + "001", base2 + "001.png"));
        items.add(new BrushItem("brush_2/" + "002", base2 + "002.png"));
        items.add(new BrushItem("brush_2/" + "003", base2 + "003.png"));
        items.add(new BrushItem("brush_2/" + "004", base2 + "004.png"));
        items.add(new BrushItem("brush_1/" + "brush_25", base1 + "brush_25.png"));
        items.add(new BrushItem("brush_1/" + "brush_26", base1 + "brush_26.png"));
        items.add(new BrushItem("brush_1/" + "brush_27", base1 + "brush_27.png"));
        items.add(new BrushItem("brush_1/" + "brush_28", base1 + "brush_28.png"));
        items.add(new BrushItem("brush_1/" + "brush_29", base1 + "brush_29.png"));
        // The five-argument form passes three booleans through to BrushItem, where their meaning
        // is defined; the entries are not sorted, so moving a line here moves that brush in the
        // grid.
        items.add(new BrushItem("brush_2/" + "091", base2 + "091.png", true, false, false));
        items.add(new BrushItem("brush_2/" + "092", base2 + "092.png", true, false, false));
        items.add(new BrushItem("brush_2/" + "093", base2 + "093.png", true, false, false));
        items.add(new BrushItem("brush_2/" + "094", base2 + "094.png", true, false, false));
        items.add(new BrushItem("brush_2/" + "095", base2 + "095.png", true, false, false));
        items.add(new BrushItem("brush_2/" + "097", base2 + "097.png", true, false, false));
        items.add(new BrushItem("brush_2/" + "098", base2 + "098.png", true, false, false));
        items.add(new BrushItem("brush_2/" + "099", base2 + "099.png", true, false, false));
        items.add(new BrushItem("brush_2/" + "0100", base2 + "0100.png", true, false, false));
        items.add(new BrushItem("brush_2/" + "009", base2 + "009.png"));
        items.add(new BrushItem("brush_2/" + "011", base2 + "011.png"));
        items.add(new BrushItem("brush_2/" + "012", base2 + "012.png"));
        items.add(new BrushItem("brush_2/" + "013", base2 + "013.png"));
        items.add(new BrushItem("brush_2/" + "016", base2 + "016.png"));
        items.add(new BrushItem("brush_2/" + "029", base2 + "029.png"));
        items.add(new BrushItem("brush_2/" + "030", base2 + "030.png"));
        items.add(new BrushItem("brush_2/" + "031", base2 + "031.png"));
        items.add(new BrushItem("brush_2/" + "032", base2 + "032.png"));
        items.add(new BrushItem("brush_2/" + "033", base2 + "033.png"));
        items.add(new BrushItem("brush_2/" + "034", base2 + "034.png"));
        items.add(new BrushItem("brush_2/" + "035", base2 + "035.png"));
        items.add(new BrushItem("brush_2/" + "036", base2 + "036.png"));
        items.add(new BrushItem("brush_2/" + "038", base2 + "038.png"));
        items.add(new BrushItem("brush_2/" + "039", base2 + "039.png"));
        items.add(new BrushItem("brush_2/" + "041", base2 + "041.png"));
        items.add(new BrushItem("brush_2/" + "042", base2 + "042.png"));
        items.add(new BrushItem("brush_2/" + "043", base2 + "043.png"));
        items.add(new BrushItem("brush_2/" + "044", base2 + "044.png"));
        items.add(new BrushItem("brush_2/" + "046", base2 + "046.png"));
        items.add(new BrushItem("brush_2/" + "005", base2 + "005.png", false, false, true));
        items.add(new BrushItem("brush_2/" + "049", base2 + "049.png", false, false, true));
        items.add(new BrushItem("brush_2/" + "050", base2 + "050.png", false, false, true));
        items.add(new BrushItem("brush_2/" + "006", base2 + "006.png", false, false, true));
        items.add(new BrushItem("brush_2/" + "007", base2 + "007.png", false, false, true));
        items.add(new BrushItem("brush_2/" + "008", base2 + "008.png", false, false, true));
        items.add(new BrushItem("brush_1/" + "brush_8",  base1 + "brush_08.png", false, true, false));
        items.add(new BrushItem("brush_1/" + "brush_9",  base1 + "brush_09.png", false, true, false));
        items.add(new BrushItem("brush_1/" + "brush_10", base1 + "brush_10.png", false, true, false));
        items.add(new BrushItem("brush_1/" + "brush_11", base1 + "brush_11.png", false, true, false));
        items.add(new BrushItem("brush_1/" + "brush_12", base1 + "brush_12.png", false, true, false));
        items.add(new BrushItem("brush_1/" + "brush_13", base1 + "brush_13.png", false, true, false));
        items.add(new BrushItem("brush_1/" + "brush_14", base1 + "brush_14.png", false, true, false));
        items.add(new BrushItem("brush_1/" + "brush_15", base1 + "brush_15.png", false, true, false));
        items.add(new BrushItem("brush_1/" + "brush_16", base1 + "brush_16.png", false, true, false));
        items.add(new BrushItem("brush_1/" + "brush_17", base1 + "brush_17.png", false, true, false));
        items.add(new BrushItem("brush_1/" + "brush_18", base1 + "brush_18.png", false, true, false));
        items.add(new BrushItem("brush_1/" + "brush_19", base1 + "brush_19.png", false, true, false));
        items.add(new BrushItem("brush_1/" + "brush_20", base1 + "brush_20.png", false, true, false));
        items.add(new BrushItem("brush_2/" + "045", base2 + "045.png", false, true, false));
        items.add(new BrushItem("brush_2/" + "017", base2 + "017.png", false, true, false));
        items.add(new BrushItem("brush_2/" + "018", base2 + "018.png", false, true, false));
        items.add(new BrushItem("brush_2/" + "022", base2 + "022.png", false, true, false));
        items.add(new BrushItem("brush_2/" + "023", base2 + "023.png", false, true, false));
        items.add(new BrushItem("brush_2/" + "028", base2 + "028.png", false, true, false));
        items.add(new BrushItem("brush_2/" + "076", base2 + "076.png", false, true, false));
        items.add(new BrushItem("brush_2/" + "077", base2 + "077.png", false, true, false));
        items.add(new BrushItem("brush_2/" + "078", base2 + "078.png", false, true, false));
        items.add(new BrushItem("brush_2/" + "079", base2 + "079.png", false, true, false));
        items.add(new BrushItem("brush_2/" + "082", base2 + "082.png", false, true, false));
        items.add(new BrushItem("brush_2/" + "083", base2 + "083.png", false, true, false));
        items.add(new BrushItem("brush_2/" + "085", base2 + "085.png", false, true, false));
        items.add(new BrushItem("brush_2/" + "086", base2 + "086.png", false, true, false));
        items.add(new BrushItem("brush_2/" + "087", base2 + "087.png", false, true, false));
        items.add(new BrushItem("brush_2/" + "047", base2 + "047.png", true, false, false));
        items.add(new BrushItem("brush_2/" + "048", base2 + "048.png", true, false, false));
        items.add(new BrushItem("brush_2/" + "051", base2 + "051.png", true, false, false));
        items.add(new BrushItem("brush_2/" + "052", base2 + "052.png", true, false, false));
        items.add(new BrushItem("brush_2/" + "053", base2 + "053.png", true, false, false));
        items.add(new BrushItem("brush_2/" + "054", base2 + "054.png", true, false, false));
        items.add(new BrushItem("brush_2/" + "055", base2 + "055.png", true, false, false));
        items.add(new BrushItem("brush_2/" + "056", base2 + "056.png", true, false, false));
        items.add(new BrushItem("brush_2/" + "057", base2 + "057.png", true, false, false));
        items.add(new BrushItem("brush_2/" + "058", base2 + "058.png", true, false, false));
        items.add(new BrushItem("brush_2/" + "059", base2 + "059.png", true, false, false));
        items.add(new BrushItem("brush_2/" + "060", base2 + "060.png", true, false, false));
        items.add(new BrushItem("brush_2/" + "061", base2 + "061.png", true, false, false));
        items.add(new BrushItem("brush_2/" + "062", base2 + "062.png", true, false, false));
        items.add(new BrushItem("brush_2/" + "063", base2 + "063.png", true, false, false));
        items.add(new BrushItem("brush_2/" + "084", base2 + "084.png", true, false, false));
        items.add(new BrushItem("brush_2/" + "0101" , base2 + "0101.png" , true, false, false));
        items.add(new BrushItem("brush_2/" + "0102" , base2 + "0102.png" , true, false, false));
        items.add(new BrushItem("brush_2/" + "0103" , base2 + "0103.png" , true, false, false));
        items.add(new BrushItem("brush_2/" + "0104" , base2 + "0104.png" , true, false, false));
        items.add(new BrushItem("brush_2/" + "0105" , base2 + "0105.png" , true, false, false));
        items.add(new BrushItem("brush_2/" + "070", base2 + "070.png"));
        items.add(new BrushItem("brush_2/" + "071", base2 + "071.png"));
        items.add(new BrushItem("brush_2/" + "072", base2 + "072.png"));
        items.add(new BrushItem("brush_2/" + "073", base2 + "073.png"));
        items.add(new BrushItem("brush_2/" + "074", base2 + "074.png"));
        items.add(new BrushItem("brush_2/" + "075", base2 + "075.png"));
        items.add(new BrushItem("brush_2/" + "080", base2 + "080.png"));
        items.add(new BrushItem("brush_2/" + "088", base2 + "088.png"));
        items.add(new BrushItem("brush_2/" + "089", base2 + "089.png"));
        items.add(new BrushItem("brush_2/" + "090", base2 + "090.png"));
        items.add(new BrushItem("brush_2/" + "081", base2 + "081.png"));
        items.add(new BrushItem("brush_1/" + "brush_22", base1 + "brush_22.png"));
        items.add(new BrushItem("brush_1/" + "brush_23", base1 + "brush_23.png"));
        items.add(new BrushItem("brush_1/" + "brush_24", base1 + "brush_24.png"));
        items.add(new BrushItem("brush_1/" + "brush_31", base1 + "brush_31.png"));
        items.add(new BrushItem("brush_1/" + "brush_32", base1 + "brush_32.png"));
        items.add(new BrushItem("brush_1/" + "brush_33", base1 + "brush_33.png"));
        items.add(new BrushItem("brush_1/" + "brush_34", base1 + "brush_34.png"));
        items.add(new BrushItem("brush_1/" + "brush_35", base1 + "brush_35.png"));
        items.add(new BrushItem("brush_1/" + "brush_36", base1 + "brush_36.png"));
        items.add(new BrushItem("brush_1/" + "brush_37", base1 + "brush_37.png"));
        items.add(new BrushItem("brush_2/" + "064", base2 + "064.png"));
        items.add(new BrushItem("brush_2/" + "065", base2 + "065.png"));
        items.add(new BrushItem("brush_2/" + "066", base2 + "066.png"));
        items.add(new BrushItem("brush_2/" + "067", base2 + "067.png"));
        // A one-flag BrushItem constructor is used for these two entries only.
        items.add(new BrushItem("brush_2/" + "068", base2 + "068.png", true));
        items.add(new BrushItem("brush_2/" + "069", base2 + "069.png", true));
        items.add(new BrushItem("brush_2/" + "019", base2 + "019.png", false, false, false));
        items.add(new BrushItem("brush_2/" + "020", base2 + "020.png", false, false, false));
        items.add(new BrushItem("brush_2/" + "026", base2 + "026.png", false, false, false));
        items.add(new BrushItem("brush_2/" + "027", base2 + "027.png", false, true, false));
    }

    /**
     * Safe to call before any showProgress or more than once, because the null and isShowing
     * checks turn a missing or already closed dialog into a no-op; each of BrushImageTarget's
     * callbacks calls it.
     */
    final void hideProgress() {
        ((Activity) context).runOnUiThread(
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }));
    }

    // unselected == true gives the normal background, false the highlighted one
    final void setItemBackground(ImageView imageView, boolean unselected) {
        // Both ContextCompat.getDrawable calls resolve through this adapter's context, so the
        // resource ids must belong to that context's package.
        int resId;
        int sdkInt = Build.VERSION.SDK_INT;
        if (unselected) {
            resId = BrushDrawableIds.UNSELECTED_BACKGROUND;
        } else {
            resId = BrushDrawableIds.SELECTED_BACKGROUND;
        }
        // setBackground only exists from API 16 (JELLY_BEAN), so older devices use the deprecated
        // setBackgroundDrawable and return early.
        if (sdkInt < Build.VERSION_CODES.JELLY_BEAN) {
            imageView.setBackgroundDrawable(ContextCompat.getDrawable(this.context, resId));
            return;
        }
        imageView.setBackground(ContextCompat.getDrawable(this.context, resId));
    }

    /**
     * Called by BrushClickListener just before an image load starts; each call assigns a new
     * dialog to progressDialog, so a second call before hideProgress leaves the field pointing
     * only at the newer dialog.
     */
    final void showProgress() {
        ((Activity) context).runOnUiThread(
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog =
                                ProgressDialog.show(
                                        context,
                                        context.getResources().getString(StringIds.progressTitle),
                                        context.getResources().getString(StringIds.progressMessage));
                        // Cancelable, so the user can dismiss the dialog with back while the load
                        // continues and its callback still reaches the listener.
                        progressDialog.setCancelable(true);
                    }
                }));
    }

    @Override
    public int getItemCount() {
        // Counts the "none" entry too, so the grid shows one cell more than the number of brushes.
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder viewHolder,
            int pos) {
        // bindIcon may give the "none" icon a highlighted background, but the next line resets
        // every cell to normal, so the final look depends only on the two checks below.
        final ImageView imageView = ((BrushViewHolder) viewHolder).bindIcon(this.items.get(pos).key);
        setItemBackground(imageView, true);
        // Recycled cells are rebound here, so the highlight is recomputed from selectedIndex on
        // every bind rather than kept in the view.
        if (this.selectedIndex == pos) {
            setItemBackground(imageView, false);
            this.selectedView = imageView;
        }
        // Default selection: with selectedIndex at -1, binding position 0 highlights it and sets
        // selectedIndex to 0, so later binds of position 0 take the branch above instead.
        if (this.selectedIndex == -1 && pos == 0) {
            setItemBackground(imageView, false);
            this.selectedView = imageView;
            this.selectedIndex = 0;
        }
        // The same position is passed both as the selection position and as the items index, so
        // BrushClickListener looks up the entry that was bound here.
        viewHolder.itemView.setOnClickListener(new BrushClickListener(this, imageView, pos, pos));
    }

    @Override
    public BrushViewHolder onCreateViewHolder(
            ViewGroup viewGroup,
            int viewType) {
        // The layout is inflated with no parent, so the inflater applies no layout params from the
        // RecyclerView to the cell's root view.
        return
                new BrushViewHolder(
                        LayoutInflater.from(
                        viewGroup.getContext()).inflate(
                            LayoutIds.brushItemLayout,
                            null));
    }

    /**
     * Implemented by the screen that owns this adapter; it is called on click for "none" and from
     * BrushImageTarget for loaded or failed images.
     */
    public static interface OnBrushSelectedListener {
        public void onBrushChosen(
                final ImageView iconImageView,
                final Bitmap    bitmap,
                final BrushItem brushItem);
    }

    public class BrushViewHolder extends RecyclerView.ViewHolder
    {
        public  ImageView iconView;

        public BrushViewHolder(
                View linearLayout) {
            super(linearLayout);
            // The cell layout must contain a view with id ViewIds.brushIcon, or iconView stays
            // null and bindIcon fails.
            this.iconView = linearLayout.findViewById(ViewIds.brushIcon);
        }

        public ImageView bindIcon(String name) {
            // The icon comes from assets named after the key: "brush_2/001" loads
            // "brush_2/001_icon.jpg", and "none" loads "none_icon.jpg".
            iconView.setImageBitmap(BrushAssets.loadAsset(context, name + "_icon.jpg"));
            if ("none".equals(name)) {
                BrushAdapter.this.noneView = iconView;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    iconView.setBackgroundDrawable(ContextCompat.getDrawable(context, BrushDrawableIds.SELECTED_BACKGROUND));
                } else {
                    iconView.setBackground(ContextCompat.getDrawable(context, BrushDrawableIds.SELECTED_BACKGROUND));
                }
            }
            return iconView;
        }
    }
}
