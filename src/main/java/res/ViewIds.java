/*
 * Re-exports the autoremove_ view ids under camelCase names that drop the prefix. Brush, restore
 * and erase each come as three ids, a seek bar, a panel and a size text, so code for one group can
 * mirror another's.
 */
package res;

import com.lorrolin.auto.background.changer.R;

public final class ViewIds {
    public static final int progressBar = R.id.autoremove_progress;
    public static final int hintText = R.id.autoremove_hint;
    public static final int toolbar = R.id.autoremove_toolbar;
    public static final int photoView = R.id.autoremove_photo;
    public static final int splashImage = R.id.autoremove_splash;
    public static final int backImage = R.id.autoremove_back;
    public static final int overlayImage = R.id.autoremove_overlay;
    public static final int maskImage = R.id.autoremove_mask;
    /**
     * moveModePanel points at autoremove_move_panel; here the Java name and the R name differ, as
     * they also do for photoView and toolList.
     */
    public static final int moveModePanel = R.id.autoremove_move_panel;
    public static final int toolList = R.id.autoremove_tools;
    /**
     * Each seek bar id sits beside its panel and size text id in the same order, for all three
     * groups.
     */
    public static final int brushSeekBar = R.id.autoremove_brush_seek;
    public static final int brushPanel = R.id.autoremove_brush_panel;
    public static final int brushSizeText = R.id.autoremove_brush_size;
    public static final int restoreSeekBar = R.id.autoremove_restore_seek;
    public static final int restorePanel = R.id.autoremove_restore_panel;
    public static final int restoreSizeText = R.id.autoremove_restore_size;
    public static final int eraseSeekBar = R.id.autoremove_erase_seek;
    public static final int erasePanel = R.id.autoremove_erase_panel;
    public static final int eraseSizeText = R.id.autoremove_erase_size;
    public static final int undoItem = R.id.autoremove_undo;
    public static final int saveItem = R.id.autoremove_save;
    public static final int toolIcon = R.id.autoremove_tool_icon;
    public static final int toolLabel = R.id.autoremove_tool_label;
    public static final int toolBackground = R.id.autoremove_tool_background;
}
