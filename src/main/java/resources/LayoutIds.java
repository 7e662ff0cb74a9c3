package resources;

import com.lorrolin.auto.background.changer.R;

public final class LayoutIds {
    public static final int activity_filter = R.layout.filter_activity;
}
