package lorrolin.com.editormodulecommon;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The zoomable image view of the editor screens: the imagezoom library's ImageViewTouch.
 */
public class ImageViewTouch extends it.sephiroth.android.library.imagezoom.ImageViewTouch {
    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
