/*
 * Looks up the thumbnail, title, selection frame, progress bar and overlay of a filter cell by id
 * once, when the holder is created, so the adapter can switch their backgrounds and visibility on
 * every bind and click.
 */
package filter.thumbnail;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import filter.res.ViewIds;

public class FilterViewHolder extends RecyclerView.ViewHolder {

    ImageView thumbnail;
    TextView title;
    RelativeLayout selectionFrame;
    ProgressBar progress;
    View overlay;

    public FilterViewHolder(View itemView) {
        super(itemView);

        thumbnail = itemView.findViewById(ViewIds.THUMBNAIL);
        title = itemView.findViewById(ViewIds.TITLE);
        selectionFrame = itemView.findViewById(ViewIds.SELECTION_FRAME);
        progress = itemView.findViewById(ViewIds.PROGRESS);
        overlay = itemView.findViewById(ViewIds.OVERLAY);
    }

}
