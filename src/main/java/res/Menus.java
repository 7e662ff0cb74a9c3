/*
 * Exposes the bgphotos_menu menu resource id as bgPhotosMenu.
 */
package res;

import com.lorrolin.auto.background.changer.R;

public final class Menus {
    public static final int bgPhotosMenu = R.menu.bgphotos_menu;
}
