/*
 * Offers background choices in a RecyclerView and reports the tapped one by key. The key list
 * starts with three fixed entries and grows in onAttachedToRecyclerView from the file names in the
 * background asset folder. Each bind labels a row with its key and, from FIRST_IMAGE on, loads the
 * matching picture through Glide.
 */
package adapters;

import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import res.Ids;
import res.Layouts;

/**
 * The background choices: "none", "gallery", "color", then each image under assets/background/,
 * sent by its name without ".webp".
 */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.Holder> {
    public interface OnBackgroundSelectedListener {
        void onBackgroundSelected(int colorInt, String key);
    }

    /**
     * Positions 0 to 2 hold the fixed keys, which have no asset picture.
     */
    private static final int FIRST_IMAGE = 3;
    private final List<String> keys = new ArrayList<>(Arrays.asList("none", "gallery", "color"));
    private final OnBackgroundSelectedListener listener;

    public BackgroundAdapter(OnBackgroundSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        try {
            // Each attach appends every listed name, so "sky.webp" becomes the key "sky". If
            // listing throws, only the three fixed keys remain.
            for (String name : recyclerView.getContext().getAssets().list("background")) {
                keys.add(name.replace(".webp", ""));
            }
        } catch (IOException e) {
            Log.e("BackgroundAdapter", "No background images", e);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(Layouts.item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String key = keys.get(position);
        holder.label.setText(key);
        // The fixed keys pass a null model, so Glide loads no picture for them. Position 3 with
        // key "sky" loads sky.webp from the background asset folder.
        Glide.with(holder.image)
                .load(position < FIRST_IMAGE ? null : Uri.parse("file:///android_asset/background/" + key + ".webp"))
                .into(holder.image);
        // The listener gets the bound key, with 0 as the colour on every tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBackgroundSelected(0, key);
            }
        });
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView label;

        Holder(View view) {
            super(view);
            image = view.findViewById(Ids.itemImage);
            label = view.findViewById(Ids.itemLabel);
        }
    }
}
