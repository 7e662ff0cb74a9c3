/*
 * Resource ids of the views inside one filter item: its thumbnail, title, selection frame,
 * progress indicator and overlay.
 */
package filter.res;

import com.lorrolin.auto.background.changer.R;

public final class ViewIds {
    public static final int THUMBNAIL = R.id.filter_item_thumbnail;
    public static final int TITLE = R.id.filter_item_title;
    public static final int SELECTION_FRAME = R.id.filter_item_frame;
    public static final int PROGRESS = R.id.filter_item_progress;
    public static final int OVERLAY = R.id.filter_item_overlay;
}
