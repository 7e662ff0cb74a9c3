package filter.thumbnail;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import filter.res.ViewIds;

/**
 * Holds the views of one filter item, looked up once here so binding does not search the view tree
 * again.
 */
public class FilterViewHolder extends RecyclerView.ViewHolder {

    ImageView thumbnail;
    TextView title;
    RelativeLayout selectionFrame;
    ProgressBar progress;
    View overlay;

    public FilterViewHolder(View itemView) {
        super(itemView);

        thumbnail = (ImageView) itemView.findViewById(ViewIds.THUMBNAIL);
        title = (TextView) itemView.findViewById(ViewIds.TITLE);
        selectionFrame = (RelativeLayout) itemView.findViewById(ViewIds.SELECTION_FRAME);
        progress = (ProgressBar) itemView.findViewById(ViewIds.PROGRESS);
        // Kept as a plain View, so no cast is needed.
        overlay = itemView.findViewById(ViewIds.OVERLAY);
    }

}
