/*
 * Re-exports twenty-nine blur_ view ids under camelCase names, so the constants here and the R
 * names do not always match word for word.
 */
package resources;

import com.lorrolin.auto.background.changer.R;

public final class IdViews {
    public static final int progressBar = R.id.blur_progress;
    public static final int colorContainer = R.id.blur_color_container;
    public static final int colorScroll = R.id.blur_color_scroll;
    public static final int toolPanel = R.id.blur_tool_panel;
    public static final int toolbar = R.id.blur_toolbar;
    public static final int colorPanel = R.id.blur_color_panel;
    /**
     * blurSeekTitle and blurProgressText point at blur_radius_title and blur_radius_text, so
     * despite their names they pair with blurRadiusSeekBar.
     */
    public static final int blurSeekTitle = R.id.blur_radius_title;
    public static final int blurProgressText = R.id.blur_radius_text;
    public static final int blurRadiusSeekBar = R.id.blur_radius_seek;
    /**
     * imageViewTouch points at R.id.blur_image; the Java name and the R name differ.
     */
    public static final int imageViewTouch = R.id.blur_image;
    public static final int blurLayer = R.id.blur_layer;
    public static final int maskPreview = R.id.blur_mask_preview;
    public static final int drawingView = R.id.blur_drawing;
    public static final int maskPanel = R.id.blur_mask_panel;
    public static final int toolRecycler = R.id.blur_tools;
    public static final int brushSizeSeekBar = R.id.blur_brush_size_seek;
    public static final int brushSizePanel = R.id.blur_brush_size_panel;
    public static final int brushSizeText = R.id.blur_brush_size_text;
    public static final int eraserSizeSeekBar = R.id.blur_eraser_size_seek;
    public static final int eraserSizePanel = R.id.blur_eraser_size_panel;
    public static final int eraserSizeText = R.id.blur_eraser_size_text;
    /**
     * Blur amount has a seek bar and text id but no panel id, unlike brush size and eraser size.
     */
    public static final int blurAmountSeekBar = R.id.blur_amount_seek;
    public static final int blurAmountText = R.id.blur_amount_text;
    public static final int toolIcon = R.id.blur_tool_icon;
    public static final int toolLabel = R.id.blur_tool_label;
    public static final int toolItemBackground = R.id.blur_tool_background;
    public static final int undoMenuItem = R.id.blur_undo;
    public static final int applyMenuItem = R.id.blur_apply;
    public static final int invertMenuItem = R.id.blur_invert;
}
