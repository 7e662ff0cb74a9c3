/*
 * Maps short drawable names onto R.drawable ids of the autoremove set, with one shared between two
 * names.
 */
package res;

import com.lorrolin.auto.background.changer.R;

public final class DrawableIds {
    public static final int stickerAppNavigationIcon = R.drawable.autoremove_back;
    /**
     * This holds the same id as stickerAppNavigationIcon, so pointing one elsewhere leaves the
     * other on autoremove_back.
     */
    public static final int navigationIcon = R.drawable.autoremove_back;
    public static final int overlayBackground = R.drawable.autoremove_texture;
    public static final int stickerAppUndoIcon = R.drawable.autoremove_undo;
    public static final int stickerAppSaveIcon = R.drawable.autoremove_save;
    public static final int defaultToolIcon = R.drawable.autoremove_tool_default;
}
