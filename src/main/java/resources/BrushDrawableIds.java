/*
 * Names six drip_ drawable ids: the normal and selected cell backgrounds, the two tab icons, the
 * back icon and the none icon.
 */
package resources;

import com.lorrolin.auto.background.changer.R;

public final class BrushDrawableIds {
    public static final int UNSELECTED_BACKGROUND = R.drawable.drip_cell_normal;
    public static final int SELECTED_BACKGROUND = R.drawable.drip_cell_selected;
    public static final int TAB_DRIP_ICON = R.drawable.drip_tab_drip;
    public static final int TAB_BG_ICON = R.drawable.drip_tab_background;
    public static final int NAV_ICON = R.drawable.drip_back;
    public static final int NONE_ICON = R.drawable.drip_none;
}
