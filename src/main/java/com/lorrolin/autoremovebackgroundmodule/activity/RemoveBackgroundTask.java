/*
 * Background job that redraws a range of recorded strokes onto a mutable copy of a source bitmap
 * through the owning activity, then shows and reports the result. The bitmap is built off the main
 * thread in doInBackground. onPostExecute then updates the tool selection, image view, callback
 * and options menu on the main thread.
 */
package com.lorrolin.autoremovebackgroundmodule.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.util.ArrayList;

import drawing.Stroke;

class RemoveBackgroundTask extends AsyncTask<Void, Void, Void> {

  AutoRemoveBGActivity activity;
  Bitmap originalBitmap;
  Bitmap resultBitmap;
  ArrayList<Stroke> items;
  int index;
  Canvas canvas;
  ImageView imageView;
  RemoveBackgroundCallback callback;
  AutoRemoveBGActivity.ToolAdapter toolAdapter;
  boolean includeLast = false;

  public RemoveBackgroundTask(RemoveBackgroundCallback callback,
      Bitmap original,
      ArrayList<Stroke> items,
      int indexOfAlg,
      Bitmap result,
      AutoRemoveBGActivity.ToolAdapter toolAdapter,
      Canvas canvas,
      ImageView imageView,
      AutoRemoveBGActivity activity,
      boolean includeLast) {
    this.callback = callback;
    this.originalBitmap = original;
    this.items = items;
    this.index = indexOfAlg;
    this.resultBitmap = result;
    this.toolAdapter = toolAdapter;
    this.canvas = canvas;
    this.imageView = imageView;
    this.activity = activity;
    this.includeLast = includeLast;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }

  @Override
  protected Void doInBackground(Void... params) {
    // With no source bitmap, or when the start index is the last stroke, the source is re-rendered
    // from history and drawing starts at the activity's history offset.
    if (originalBitmap == null || (items.size() - 1 == index)) {
      originalBitmap = activity.renderHistoryBitmap();
      index = activity.historyOffset;
    }
    if (originalBitmap != null) {
      int strokeToIndex = items.size() - 1;
      // includeLast widens the end by one: for example, 4 strokes give an end of 3 normally and 4
      // with includeLast. Without includeLast, the stroke at that end index is then removed from
      // the shared list.
      if (includeLast) {
        strokeToIndex = items.size();
      }
      resultBitmap = activity.drawStrokes(originalBitmap.copy(originalBitmap.getConfig(), true),
          index,
          strokeToIndex);
      try {
        items.remove(strokeToIndex);
      } catch (Exception ex) {
        // the index is past the end when includeLast is set
      }
    }
    return null;
  }

  @Override
  protected void onPostExecute(Void unused) {
    toolAdapter.selectItem(5, activity.getCurrentFocus());
    // A fresh canvas on the result is what the callback receives for further drawing.
    canvas = new Canvas(resultBitmap);
    imageView.setImageBitmap(resultBitmap);
    imageView.invalidate();
    callback.onBackgroundRemoved(originalBitmap, resultBitmap, canvas);
    activity.invalidateOptionsMenu();
  }
}
