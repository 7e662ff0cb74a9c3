package resources;

import com.lorrolin.auto.background.changer.R;

public final class DrawableIds {
    public static final int back_icon = R.drawable.filter_back_icon;
}
