/*
 * Shows seven fixed colour swatches and keeps one index marked as selected. Each bind paints a
 * swatch and pads its item by frameWidth on every side when it is the selected one, and by 0
 * otherwise. A tap moves the mark and tells the listener.
 */
package adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import res.Ids;
import res.Layouts;

/** Colour swatches; the chosen one is framed by frameWidth pixels. */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.Holder> {
    public interface OnColorSelectedListener {
        void onColorSelected(int colorInt, String color);
    }

    private static final String[] COLORS = {"#FFFFFF", "#000000", "#F44336", "#FFEB3B", "#4CAF50", "#2196F3", "#9C27B0"};
    /**
     * Index of the framed swatch; a value outside 0 to 6 frames none until the first tap.
     */
    private int selected;
    private final int frameWidth;
    private final OnColorSelectedListener listener;

    public ColorAdapter(int selected, int frameWidth, OnColorSelectedListener listener) {
        this.selected = selected;
        this.frameWidth = frameWidth;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(Layouts.item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        int color = Color.parseColor(COLORS[position]);
        holder.swatch.setBackgroundColor(color);
        int frame = position == selected ? frameWidth : 0;
        holder.itemView.setPadding(frame, frame, frame, frame);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the old and the new position are rebound so their padding updates. With 0
                // selected, tapping position 3 rebinds items 0 and 3 and hands the listener the
                // parsed "#FFEB3B" along with that string.
                notifyItemChanged(selected);
                selected = holder.getAdapterPosition();
                notifyItemChanged(selected);
                listener.onColorSelected(color, COLORS[selected]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return COLORS.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView swatch;

        Holder(View view) {
            super(view);
            swatch = view.findViewById(Ids.itemImage);
        }
    }
}
