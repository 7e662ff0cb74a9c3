/*
 * Collects drawable ids from three sets, filter_, blur_ and the launcher icon, in one class; only
 * back_icon is in snake_case.
 */
package resources;

import com.lorrolin.auto.background.changer.R;

public final class DrawableIds {
    public static final int back_icon = R.drawable.filter_back_icon;
    public static final int normalBackground = R.drawable.blur_color_normal;
    public static final int selectedBackground = R.drawable.blur_color_selected;
    public static final int tintSource = R.drawable.blur_swatch;
    public static final int noneIcon = R.drawable.blur_no_color;
    /**
     * defaultIcon is the app's ic_launcher drawable, not a blur_ one.
     */
    public static final int defaultIcon = R.drawable.ic_launcher;
    public static final int navigationIcon = R.drawable.blur_back;
}
