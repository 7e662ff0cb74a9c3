/*
 * Names the three autoremove_close strings: the message, stay and leave.
 */
package res;

import com.lorrolin.auto.background.changer.R;

public final class StringIds {
    public static final int closeMessage = R.string.autoremove_close_message;
    public static final int closeStay = R.string.autoremove_close_stay;
    public static final int closeLeave = R.string.autoremove_close_leave;
}
