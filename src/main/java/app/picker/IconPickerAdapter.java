/*
 * Feeds a RecyclerView a fixed list of brush icon names, shows each as an image loaded from
 * assets, and tracks one selection. The constructor fills the list, onCreateViewHolder inflates
 * the item views, and onBindViewHolder loads the icon, sets a highlighted or plain background and
 * installs a click handler that moves the highlight and reports the choice to the listener.
 * Binding and clicks share the selection state in selectedPosition and selectedView. When nothing
 * has been chosen yet, binding position 0 selects it automatically.
 */
package app.picker;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import resources.BrushDrawableIds;
import resources.LayoutIds;
import resources.ViewIds;
import helpers.BrushAssets;

import java.util.ArrayList;

// The adapter assigned to the list view
public class IconPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    public interface OnIconSelectedListener {
        void onIconSelected(ImageView view, String icon);
    }

    private ImageView noneView;
    /**
     * Receives the chosen icon's view and name both on the automatic first selection and on every
     * click.
     */
    OnIconSelectedListener listener;

    /**
     * Order matters: index 0 becomes the default item, and the adapter position of each entry is
     * its index here.
     */
    ArrayList<String> items = new ArrayList<>();

    public IconPickerAdapter(OnIconSelectedListener listener, Context context) {
        this.listener = listener;
        this.context = context;

        items.add("14");
        items.add("41");
        items.add("33");
        items.add("34");
        items.add("35");
        items.add("36");
        items.add("37");
        items.add("1");
        items.add("2");
        items.add("3");
        items.add("4");
        items.add("5");
        items.add("6");
        items.add("7");
        items.add("8");

        items.add("non_overlay_1");
        items.add("non_overlay_2");
        items.add("non_overlay_3");
        items.add("non_overlay_4");
        items.add("non_overlay_5");
        items.add("non_overlay_6");
        items.add("non_overlay_7");
        items.add("non_overlay_8");
        items.add("non_overlay_9");
        items.add("non_overlay_10");
        items.add("non_overlay_11");
        items.add("non_overlay_12");
        items.add("non_overlay_14");
        items.add("non_overlay_15");
        items.add("non_overlay_21");
        items.add("non_overlay_33");

        items.add("9");
        items.add("10");
        items.add("11");
        items.add("12");
        items.add("13");
        items.add("15");
        items.add("16");
        items.add("38");
        items.add("39");
    }

    public class IconViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;

        public IconViewHolder(View view) {
            super(view);

            iconView = view.findViewById(ViewIds.iconImage);
        }

        public ImageView bindIcon(String name) {
            // The asset file name comes from the item name, so item "14" loads "14_icon.jpg".
            iconView.setImageBitmap(BrushAssets.loadAsset(context, name + "_icon.jpg"));

            if ("none".equals(name)) {
                noneView = iconView;
                int apiVersion = Build.VERSION.SDK_INT;
                // setBackground only exists from API 16 (Jelly Bean), so older devices fall back
                // to setBackgroundDrawable.
                if (apiVersion < Build.VERSION_CODES.JELLY_BEAN)
                    iconView.setBackgroundDrawable(ContextCompat.getDrawable(context, BrushDrawableIds.NONE_ICON));
                else
                    iconView.setBackground(ContextCompat.getDrawable(context, BrushDrawableIds.NONE_ICON));
            }

            return iconView;
        }
    }

    public String getDefaultItem() {
        // The constructor always fills the list, so index 0 exists and is the same item that
        // binding auto-selects.
        return items.get(0);
    }

    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemLayout, null);

        IconViewHolder vh = new IconViewHolder(itemLayoutView);

        return vh;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    ImageView selectedView = null;
    /**
     * A value of -1 means nothing is chosen yet, which lets the default-selection branch in
     * onBindViewHolder run.
     */
    int selectedPosition = -1;

    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ImageView icon = ((IconViewHolder)holder).bindIcon(items.get(position));
        // A recycled view may still show the highlight from its previous position, so it is first
        // reset to the plain background.
        applyBackground(icon, true);

        // The selection is kept by position rather than by view, so a recycled view bound to the
        // selected position is highlighted again, and is the one the next click clears.
        if (selectedPosition == position) {
            applyBackground(icon, false);
            selectedView = icon;
        }

        // This runs only while nothing is selected, and setting selectedPosition to 0 means later
        // binds of position 0 go through the branch above instead of notifying the listener again.
        if (selectedPosition == -1 && position == 0) {
            applyBackground(icon, false);
            selectedView = icon;
            selectedPosition = 0;
            listener.onIconSelected(icon, items.get(position));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous view loses its highlight before the clicked one gains it.
                if (selectedView != null)
                    applyBackground(selectedView, true);
                applyBackground(icon, false);

                // The position was captured when this handler was installed, and each rebind
                // installs a new handler, so a recycled view reports its current position.
                selectedPosition = position;
                selectedView = icon;

                listener.onIconSelected(selectedView, items.get(position));
            }
        });
    }

    /**
     * The flag reads inversely: false applies SELECTED_BACKGROUND and true applies
     * UNSELECTED_BACKGROUND.
     */
    private void applyBackground(ImageView view, boolean selected) {
        int apiVersion = Build.VERSION.SDK_INT;
        if (!selected) {
            if (apiVersion < Build.VERSION_CODES.JELLY_BEAN)
                view.setBackgroundDrawable(ContextCompat.getDrawable(context, BrushDrawableIds.SELECTED_BACKGROUND));
            else
                view.setBackground(ContextCompat.getDrawable(context, BrushDrawableIds.SELECTED_BACKGROUND));
        }
        else {
            if (apiVersion < Build.VERSION_CODES.JELLY_BEAN)
                view.setBackgroundDrawable(ContextCompat.getDrawable(context, BrushDrawableIds.UNSELECTED_BACKGROUND));
            else
                view.setBackground(ContextCompat.getDrawable(context, BrushDrawableIds.UNSELECTED_BACKGROUND));
        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

    }
}
