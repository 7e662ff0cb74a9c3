/*
 * Re-exports twelve bgphotos_ view ids under camelCase names without the prefix. They cover the
 * sticker view, toolbar, background and colour lists, colour panel, photo and overlay views, two
 * buttons, the done action, and an item image and label.
 */
package res;

import com.lorrolin.auto.background.changer.R;

public final class Ids {
    public static final int stickerView = R.id.bgphotos_sticker_view;
    public static final int toolbar = R.id.bgphotos_toolbar;
    public static final int backgroundList = R.id.bgphotos_background_list;
    public static final int colorPanel = R.id.bgphotos_color_panel;
    public static final int colorList = R.id.bgphotos_color_list;
    public static final int photoView = R.id.bgphotos_photo_view;
    public static final int overlayImage = R.id.bgphotos_overlay_image;
    public static final int btnBackground = R.id.bgphotos_btn_background;
    public static final int addBackground = R.id.bgphotos_add_background;
    public static final int actionDone = R.id.bgphotos_action_done;
    public static final int itemImage = R.id.bgphotos_item_image;
    public static final int itemLabel = R.id.bgphotos_item_label;
}
