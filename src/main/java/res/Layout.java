/*
 * Maps three sticker layout ids to snake_case names; item_sticker points at R.layout.sticker_item,
 * so the word order differs from R.
 */
package res;

import com.lorrolin.auto.background.changer.R;

/** Layouts of the sticker picker. */
public final class Layout {
    public static final int item_sticker = R.layout.sticker_item;
    public static final int item_sticker_group = R.layout.sticker_group_item;
    public static final int activity_sticker_list = R.layout.sticker_list_activity;
}
