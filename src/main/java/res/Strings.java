/*
 * Names the three bgphotos_close strings: the message, cancel and confirm, each equal to its
 * R.string id.
 */
package res;

import com.lorrolin.auto.background.changer.R;

public final class Strings {
    public static final int closeMessage = R.string.bgphotos_close_message;
    public static final int closeCancel = R.string.bgphotos_close_cancel;
    public static final int closeConfirm = R.string.bgphotos_close_confirm;
}
