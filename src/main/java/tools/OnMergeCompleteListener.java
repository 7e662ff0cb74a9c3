package tools;

import android.graphics.Bitmap;

/** Called on the UI thread once the merged bitmap is stored. */
public interface OnMergeCompleteListener {
    void onMergeComplete(Bitmap bitmap);
}
