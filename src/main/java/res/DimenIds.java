/*
 * Exposes the autoremove_tool_icon_size dimension id as toolIconSize.
 */
package res;

import com.lorrolin.auto.background.changer.R;

public final class DimenIds {
    public static final int toolIconSize = R.dimen.autoremove_tool_icon_size;
}
