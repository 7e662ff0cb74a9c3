package resources;

import com.lorrolin.auto.background.changer.R;

public final class ViewIds {
    public static final int overlay_image = R.id.filter_overlay_image;
    public static final int photo_view = R.id.filter_photo_view;
    public static final int toolbar = R.id.filter_toolbar;
    public static final int gpu_image_view = R.id.filter_gpu_image_view;
    public static final int filter_list = R.id.filter_list;
    public static final int intensity_seek_bar = R.id.filter_intensity_seek_bar;
    public static final int action_done = R.id.filter_action_done;
}
