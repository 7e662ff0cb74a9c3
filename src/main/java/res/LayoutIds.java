/*
 * Exposes the autoremove activity and tool item layout ids.
 */
package res;

import com.lorrolin.auto.background.changer.R;

public final class LayoutIds {
    public static final int activityAutoRemoveBg = R.layout.autoremove_activity;
    public static final int toolItem = R.layout.autoremove_tool_item;
}
