package lorrolin.com.editormodulecommon;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The zoomable image view's base, from the imagezoom library; its DisplayType is the library's.
 */
public abstract class ImageViewTouchBase extends it.sephiroth.android.library.imagezoom.ImageViewTouchBase {
    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
