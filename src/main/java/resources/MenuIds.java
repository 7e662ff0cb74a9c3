package resources;

import com.lorrolin.auto.background.changer.R;

/**
 * Resource identifiers.
 */
public final class MenuIds {
    public static final int MAIN_MENU = R.menu.drip_menu;
}
