/*
 * Receives the source bitmap, the processed result, and a canvas drawing onto the result.
 */
package com.lorrolin.autoremovebackgroundmodule.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;

interface RemoveBackgroundCallback {
  void onBackgroundRemoved(Bitmap original, Bitmap result, Canvas canvas);
}
