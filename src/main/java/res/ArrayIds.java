/*
 * Names two R.array ids: the autoremove tool icon array and label array.
 */
package res;

import com.lorrolin.auto.background.changer.R;

public final class ArrayIds {
    public static final int toolIcons = R.array.autoremove_tool_icons;
    public static final int toolLabels = R.array.autoremove_tool_labels;
}
