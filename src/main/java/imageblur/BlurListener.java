package imageblur;

import android.graphics.drawable.BitmapDrawable;

/**
 * Receives the blurred image on the UI thread.
 */
public interface BlurListener {
    void onBlurReady(BitmapDrawable drawable);
}
