/*
 * Mixes one filter_ layout with four drip_ layouts; activity_filter points at
 * R.layout.filter_activity, with the word order reversed.
 */
package resources;

import com.lorrolin.auto.background.changer.R;

public final class LayoutIds {
    public static final int activity_filter = R.layout.filter_activity;
    public static final int ACTIVITY = R.layout.drip_activity;
    public static final int TAB_ITEM = R.layout.drip_tab_item;
    public static final int brushItemLayout = R.layout.drip_brush_item;
    public static final int itemLayout = R.layout.drip_icon_item;
}
