/*
 * Exposes the autoremove_tool_selected colour id as selectedTool.
 */
package res;

import com.lorrolin.auto.background.changer.R;

public final class ColorIds {
    public static final int selectedTool = R.color.autoremove_tool_selected;
}
