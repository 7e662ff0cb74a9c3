/*
 * Holds view ids of two sets: seven filter_ ids in snake_case, eighteen drip_ ids in upper case,
 * and two more drip_ ids, brushIcon and iconImage, in camelCase.
 */
package resources;

import com.lorrolin.auto.background.changer.R;

public final class ViewIds {
    public static final int overlay_image = R.id.filter_overlay_image;
    public static final int photo_view = R.id.filter_photo_view;
    /**
     * toolbar and TOOLBAR are separate constants for R.id.filter_toolbar and R.id.drip_toolbar,
     * told apart only by case, and the same holds for action_done and ACTION_DONE.
     */
    public static final int toolbar = R.id.filter_toolbar;
    public static final int gpu_image_view = R.id.filter_gpu_image_view;
    public static final int filter_list = R.id.filter_list;
    public static final int intensity_seek_bar = R.id.filter_intensity_seek_bar;
    public static final int action_done = R.id.filter_action_done;
    /**
     * The swatch rows and their scrolls come in top and bottom pairs.
     */
    public static final int TOP_SWATCH_ROW = R.id.drip_top_swatch_row;
    public static final int BOTTOM_SWATCH_ROW = R.id.drip_bottom_swatch_row;
    public static final int TOP_SCROLL = R.id.drip_top_scroll;
    public static final int BOTTOM_SCROLL = R.id.drip_bottom_scroll;
    public static final int TOP_RECYCLER = R.id.drip_top_recycler;
    public static final int SECONDARY_IMAGE = R.id.drip_secondary_image;
    public static final int EFFECT_RECYCLER = R.id.drip_effect_recycler;
    public static final int OVERLAY_FRAME = R.id.drip_overlay_frame;
    public static final int PROGRESS = R.id.drip_progress;
    public static final int TOOLBAR = R.id.drip_toolbar;
    public static final int TAB_LAYOUT = R.id.drip_tab_layout;
    public static final int TAB_TEXT = R.id.drip_tab_text;
    public static final int TAB_ICON = R.id.drip_tab_icon;
    public static final int IMAGE_TOUCH = R.id.drip_image_touch;
    public static final int MAIN_IMAGE = R.id.drip_main_image;
    public static final int DRIP_HELP = R.id.drip_help;
    public static final int BG_HELP = R.id.drip_bg_help;
    public static final int ACTION_DONE = R.id.drip_action_done;
    public static final int brushIcon = R.id.drip_brush_icon;
    public static final int iconImage = R.id.drip_icon_image;
}
