/*
 * Shows filter presets as thumbnail cells in a RecyclerView and applies the tapped preset through
 * FilterActivity.applyFilter. The constructor loads the presets and builds drawableNames, which is
 * indexed by adapter position to find each cell's thumbnail drawable. Binding sets each cell's
 * title, color, image and selection frame from selectedPosition, then attaches a click listener. A
 * tap on a non-LUT preset applies it at once. A tap on a LUT preset with an http path first
 * downloads the lookup image with Glide, and applies it only if no other cell was tapped in the
 * meantime. selectFilter then moves the highlight and records the new selectedPosition.
 */
package filter.thumbnail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zaldevia.filtermodule2.activity.FilterActivity;
import com.lorrolin.common.Helper;
import com.lorrolin.common.StoreManager;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

import filter.res.ArrayIds;
import filter.res.ColorIds;
import filter.res.DrawableIds;
import filter.res.LayoutIds;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import photo.filter.FilterAdjuster;
import photo.filter.FilterPresets;

import lorrolin.com.editormodulecommon.ImageViewTouch;

public class FilterThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** 选择的位置 */
    int selectedPosition = 0;
    /**
     * Set on every click and read later inside the Glide callback, so the value passed to
     * applyFilter is whatever the latest click left here.
     */
    boolean isCustomFilter = false;
    /**
     * Position of the most recent click, or -1 before any. A download result is applied only while
     * this still equals its own position: tap A (LUT), then tap B before A's image arrives, and
     * A's bitmap is dropped because loadingPosition is now B.
     */
    int loadingPosition = -1;

    /**
     * Holder whose LUT download was started last; the next click resets its spinner, overlay and
     * frame.
     */
    FilterViewHolder loadingHolder = null;

    Activity activity;
    private Context context;
    private RecyclerView recyclerView;
    FilterPresets filterLoader;
    ArrayList<FilterPresets.FilterPreset> filters;
    private String[] localNames;
    private String[] remoteNames;
    /**
     * Read as drawableNames[position] in onBindViewHolder, so it needs at least filters.size()
     * entries.
     */
    private String[] drawableNames;

    public FilterThumbnailAdapter(Activity activity, Context context, final ImageViewTouch image, RecyclerView recyclerView, final GPUImageView gpuImage) {
        this.activity = activity;
        this.context = context;
        this.recyclerView = recyclerView;

        boolean isNetworkAvailable;
        isNetworkAvailable = Helper.isNetworkAvailable(context);

        filterLoader = new FilterPresets(activity, isNetworkAvailable);
        filters = filterLoader.presets;

        localNames = activity.getResources().getStringArray(ArrayIds.LOCAL_FILTER_NAMES);
        if (isNetworkAvailable) {
            remoteNames = activity.getResources().getStringArray(ArrayIds.REMOTE_FILTER_NAMES);

            // Example with 5 local and 3 remote names: localNamesAfterFirst holds local[1..4],
            // drawableNames is padded to 7 and becomes remote0..2 followed by local1..4.
            // localNames must not be empty, because a length of 0 makes this array size negative.
            String[] localNamesAfterFirst = new String[localNames.length - 1];
            System.arraycopy(localNames, 1, localNamesAfterFirst, 0, localNames.length - 1);

            drawableNames = Arrays.copyOf(remoteNames, remoteNames.length + (localNames.length - 1));
            System.arraycopy(localNamesAfterFirst, 0, drawableNames, remoteNames.length, localNames.length - 1);
        } else {
            drawableNames = localNames;
        }

        StoreManager.getCurrentBitmap(activity);
    }

    /**
     * Restores the idle look of a cell after its download succeeds, fails or is cleared; unlike
     * resetLoadingHolder it leaves the selection frame alone.
     */
    final void resetHolder(FilterViewHolder holder) {
        holder.progress.setVisibility(View.INVISIBLE);
        holder.overlay.setVisibility(View.GONE);
        holder.thumbnail.setVisibility(View.VISIBLE);
    }

    /**
     * On the first click loadingHolder is still null, so nothing happens; otherwise the earlier
     * cell also loses its highlight.
     */
    final void resetLoadingHolder(FilterViewHolder loadingHolder) {
        if (loadingHolder != null) {
            loadingHolder.progress.setVisibility(View.INVISIBLE);
            loadingHolder.overlay.setVisibility(View.GONE);
            loadingHolder.thumbnail.setVisibility(View.VISIBLE);
            loadingHolder.selectionFrame.setBackground(activity.getResources().getDrawable(DrawableIds.UNSELECTED_FRAME));
        }
    }

    /**
     * Called only after a filter has actually been applied. notifyItemChanged makes the old cell
     * rebind and take the unselected frame, and switching off change animations makes that rebind
     * happen without a crossfade.
     */
    final void selectFilter(int position, View view) {
        // update previous view
        if (selectedPosition != position) {
            notifyItemChanged(selectedPosition);
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        // clear the previous frame, then mark the new one
        if (selectedPosition != -1 && recyclerView.findViewHolderForAdapterPosition(selectedPosition) != null) {
            ((FilterViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedPosition)).selectionFrame.setBackground(activity.getResources().getDrawable(DrawableIds.UNSELECTED_FRAME));
        }

        // An item scrolled away has no holder; its next bind marks it from selectedPosition.
        if (recyclerView.findViewHolderForAdapterPosition(position) != null) {
            ((FilterViewHolder) recyclerView.findViewHolderForAdapterPosition(position)).selectionFrame.setBackground(activity.getResources().getDrawable(DrawableIds.SELECTED_FRAME));
        }

        // Updated last, so the checks above still compare against the previous selection.
        selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type, so every cell comes from the same layout in onCreateViewHolder.
        return 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final FilterViewHolder holder = (FilterViewHolder) viewHolder;
        String name;

        name = filters.get(position).name;

        holder.title.setText(name);

        // A color of -1 means unset; the default color is written back into the preset, so later
        // binds skip this lookup.
        if (filters.get(position).color == -1) {
            filters.get(position).color = activity.getResources().getColor(ColorIds.DEFAULT_COLOR);
        }
        holder.title.setBackgroundColor(filters.get(position).color);
        holder.overlay.setBackgroundColor(filters.get(position).color);

        // The drawable is looked up by name in the app package, so each name must match a drawable
        // resource.
        String drawablePath = "drawable/" + drawableNames[position];
        int imageResource = activity.getResources().getIdentifier(drawablePath, "drawable", context.getPackageName());
        Drawable drawable = ContextCompat.getDrawable(activity, imageResource);
        holder.thumbnail.setImageDrawable(drawable);
        holder.thumbnail.setTag(position);

        // Holders are recycled, so the frame is reset first; otherwise a holder that last showed
        // the selected item would keep its highlight.
        holder.selectionFrame.setBackground(activity.getResources().getDrawable(DrawableIds.UNSELECTED_FRAME));
        if (selectedPosition == position) {
            holder.selectionFrame.setBackground(activity.getResources().getDrawable(DrawableIds.SELECTED_FRAME));
        }

        // The listener captures this bind's position and holder, which the Glide callback below
        // also uses.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                resetLoadingHolder(loadingHolder);
                // Marks this tap as the latest request before any download starts.
                loadingPosition = position;
                // Highlights the cell at once, even though a LUT may still be downloading.
                holder.selectionFrame.setBackground(activity.getResources().getDrawable(DrawableIds.SELECTED_FRAME));
                try {
                    // isCustomFilter is false for built-in filters and true for LUT presets, and is
                    // passed on to applyFilter.
                    isCustomFilter = false;
                    // The preset's amount is the intensity for built-in filters only; downloaded
                    // LUTs are applied at a fixed 100.
                    final int filterIntensity = filters.get(position).amount;
                    if (!filters.get(position).type.equals(FilterAdjuster.FilterKind.LUT)) {
                        final GPUImageFilter filter = filterLoader.createFilter(activity, filters.get(position).type);
                        ((FilterActivity) activity).applyFilter(filter, filterIntensity, true, isCustomFilter);

                        selectFilter(position, view);
                    } else {
                        isCustomFilter = true;
                        if (filters.get(position).lutPath.startsWith("http")) {
                            final GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
                            // While downloading, the spinner and overlay replace the thumbnail
                            // until resetHolder runs.
                            holder.progress.setVisibility(View.VISIBLE);
                            holder.overlay.setVisibility(View.VISIBLE);
                            holder.thumbnail.setVisibility(View.GONE);

                            // Loads lutPath plus ".png" as a software bitmap, cached on disk and
                            // never kept in Glide's memory cache.
                            Glide.with(activity)
                                    .asBitmap()
                                    .disallowHardwareConfig()
                                    .load(filters.get(position).lutPath + ".png")
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .skipMemoryCache(true)
                                    .into(new CustomTarget<Bitmap>() {
                                             @Override
                                             public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                                 // The cell is reset even when the result is stale,
                                                 // so its spinner never stays visible.
                                                 resetHolder(holder);
                                                 if (loadingPosition == position) {
                                                     lookupFilter.setBitmap(bitmap);
                                                     ((FilterActivity) activity).applyFilter(lookupFilter, 100, true, isCustomFilter);

                                                     selectFilter(position, view);
                                                 }
                                             }
                                             @Override
                                             public void onLoadCleared(Drawable placeholder) {
                                                resetHolder(holder);
                                            }
                                            @Override
                                             public void onLoadFailed(Drawable errorDrawable) {
                                                resetHolder(holder);
                                            }
                                         }
                                    );

                            // Remembered so the next click can undo this cell's loading state.
                            loadingHolder = holder;
                        }
                    }
                } catch (Exception e) {
                    // Any exception is only logged; the cell keeps whatever highlight or loading
                    // state was set before it.
                    Log.d("printStackTrace", "printStackTrace=" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        // Inflated against the parent for layout params but not attached; RecyclerView attaches
        // it.
        view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.ITEM_FILTER, viewGroup, false);

        return new FilterViewHolder(view);
    }
}
