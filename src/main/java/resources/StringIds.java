/*
 * Holds string ids of two sets: three filter_close strings in snake_case and nine drip_ strings,
 * most in upper case.
 */
package resources;

import com.lorrolin.auto.background.changer.R;

public final class StringIds {
    /**
     * close_dialog_negative and close_dialog_positive point at filter_close_cancel and
     * filter_close_confirm.
     */
    public static final int close_dialog_message = R.string.filter_close_message;
    public static final int close_dialog_negative = R.string.filter_close_cancel;
    public static final int close_dialog_positive = R.string.filter_close_confirm;
    public static final int BUSY_MESSAGE = R.string.drip_busy_message;
    public static final int TAB_DRIP = R.string.drip_tab_drip;
    public static final int TAB_BACKGROUND = R.string.drip_tab_background;
    public static final int LOAD_ERROR = R.string.drip_load_error;
    public static final int EXIT_TITLE = R.string.drip_exit_title;
    public static final int STAY = R.string.drip_stay;
    public static final int EXIT = R.string.drip_exit;
    /**
     * progressTitle and progressMessage are drip_ strings despite their camelCase names.
     */
    public static final int progressTitle = R.string.drip_progress_title;
    public static final int progressMessage = R.string.drip_progress_message;
}
