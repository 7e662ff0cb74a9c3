/*
 * Names the filter_menu and drip_menu menu resource ids.
 */
package resources;

import com.lorrolin.auto.background.changer.R;

public final class MenuIds {
    public static final int filter_menu = R.menu.filter_menu;
    public static final int MAIN_MENU = R.menu.drip_menu;
}
