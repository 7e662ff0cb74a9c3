/*
 * Callback that receives the source bitmap, the rendered result and a canvas over that result.
 */
package lorrolin.com.blurmodule.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;

interface BlurResultListener {

    void onBlurApplied(Bitmap sourceBitmap, Bitmap bitmapDst, Canvas bitmapCanvasDst);

}
