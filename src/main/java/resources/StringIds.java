package resources;

import com.lorrolin.auto.background.changer.R;

public final class StringIds {
    public static final int close_dialog_message = R.string.filter_close_message;
    public static final int close_dialog_negative = R.string.filter_close_cancel;
    public static final int close_dialog_positive = R.string.filter_close_confirm;
}
