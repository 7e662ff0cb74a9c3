/*
 * Re-exports R.id values of the sticker_ prefix as plain constants, so that code reads
 * Id.group_list rather than R.id.sticker_group_list.
 */
package res;

import com.lorrolin.auto.background.changer.R;

/** View ids of the sticker picker. */
public final class Id {
    /**
     * The names drop the sticker_ prefix of their R ids, except sticker_image, sticker_check and
     * sticker_grid, which match their R names.
     */
    public static final int sticker_image = R.id.sticker_image;
    public static final int sticker_check = R.id.sticker_check;
    public static final int group_image = R.id.sticker_group_image;
    public static final int group_title = R.id.sticker_group_title;
    public static final int group_list = R.id.sticker_group_list;
    public static final int drawer_layout = R.id.sticker_drawer_layout;
    public static final int back_button = R.id.sticker_back_button;
    public static final int done_button = R.id.sticker_done_button;
    public static final int drawer_button = R.id.sticker_drawer_button;
    public static final int selected_count = R.id.sticker_selected_count;
    public static final int sticker_grid = R.id.sticker_grid;
}
