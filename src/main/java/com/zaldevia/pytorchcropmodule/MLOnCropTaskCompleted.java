package com.zaldevia.pytorchcropmodule;

import android.graphics.Bitmap;
import android.graphics.Path;

public interface MLOnCropTaskCompleted {
    /**
     * The cut-out (photo pixels on the subject, transparent elsewhere) at x, y of the photo, the subject's
     * mask and its outline; a null cut-out when the crop failed. Called on the main thread.
     */
    void onTaskCompleted(Bitmap result, Bitmap mask, int x, int y, Path path);
}
