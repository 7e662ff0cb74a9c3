/*
 * Resource ids of the frame drawables for an unselected and a selected filter.
 */
package filter.res;

import com.lorrolin.auto.background.changer.R;

public final class DrawableIds {
    public static final int UNSELECTED_FRAME = R.drawable.filter_frame_unselected;
    public static final int SELECTED_FRAME = R.drawable.filter_frame_selected;
}
