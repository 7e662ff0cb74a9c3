package res;

import com.lorrolin.auto.background.changer.R;

/** Strings of the sticker picker's drawer toggle. */
public final class DrawerStrings {
    public static final int open_drawer = R.string.sticker_open_drawer;
    public static final int close_drawer = R.string.sticker_close_drawer;
}
