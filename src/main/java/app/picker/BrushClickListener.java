/*
 * Handles a tap on one brush cell by moving the highlight to it, updating the adapter's selection
 * state and delivering the chosen brush. The "none" entry is reported at once with all nulls. Any
 * other entry shows the adapter's progress dialog and starts a Glide bitmap load whose result
 * reaches a BrushImageTarget.
 */
package app.picker;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/*package*/ class BrushClickListener
implements View.OnClickListener
{
    final BrushAdapter adapter;
    final ImageView    icon;
    final int          position;
    final int          itemIndex;

    BrushClickListener(
        final BrushAdapter  brushAdapter,
        final ImageView     imageView,
        final int           position,
        final int           itemIndex)
    {
        this.adapter   = brushAdapter;
        this.icon      = imageView;
        this.position  = position;
        this.itemIndex = itemIndex;
    }

    @Override
    public void onClick(
        final View view)
    {
        ImageView previous = adapter.selectedView;
        if (previous != null) {
            adapter.setItemBackground(previous, true);
        }
        adapter.setItemBackground(icon, false);
        adapter.selectedIndex = position;
        adapter.selectedView = icon;
        String url = adapter.items.get(itemIndex).url;
        Uri uri = Uri.parse(url);
        // The key, not the url, decides this branch, so "none" is never parsed or loaded.
        if ("none".equals(adapter.items.get(itemIndex).key)) {
            adapter.listener.onBrushChosen(
                null, null, null);
        } else {
            // non-http entries are loaded from the app's assets
            if (!url.startsWith("http")) {
                uri = Uri.parse("file:///android_asset/" + url);
            }
            adapter.showProgress();
            // disallowHardwareConfig makes Glide return a software-backed bitmap, whose pixels can
            // be read or drawn on by the receiver.
            Glide.with(adapter.context).asBitmap().disallowHardwareConfig()
            .load(
            uri
            ).into(
            new BrushImageTarget(this));
        }
    }
}
