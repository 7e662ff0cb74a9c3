/*
 * Exposes the autoremove_menu menu resource id as autoRemoveBg.
 */
package res;

import com.lorrolin.auto.background.changer.R;

public final class MenuIds {
    public static final int autoRemoveBg = R.menu.autoremove_menu;
}
