/*
 * Rebuilds the blurred image off the UI thread by having the activity render the stroke list onto
 * a fresh mutable copy of the source bitmap. When removeLast is set, it leaves out the newest
 * stroke and then drops that stroke from the list. Back on the UI thread, it shows the result,
 * passes it to the listener and refreshes the activity's options menu.
 */
package lorrolin.com.blurmodule.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.util.ArrayList;

import drawing.BrushStroke;

class BlurTask extends AsyncTask<Void, Void, Void> {

    BlurResultListener listener;
    /**
     * This is the caller's own list object, so the removal in doInBackground also shortens the
     * list the activity holds.
     */
    ArrayList<BrushStroke> layers;
    Bitmap originalBitmap;
    Bitmap resultBitmap;
    Canvas canvas;

    ImageView imageView;
    BlurActivity activity;
    Boolean removeLast;
    Bitmap sourceBitmap;

    public BlurTask(
            BlurResultListener listener,
            Bitmap originalBitmap,
            ArrayList<BrushStroke> layers,
            int mOldStrokesCount,
            Bitmap resultBitmap,
            BlurActivity.ToolAdapter toolAdapter,
            Canvas canvas,
            ImageView imageView,
            BlurActivity activity,
            boolean removeLast,
            Bitmap sourceBitmap) {
        this.listener = listener;
        this.originalBitmap = originalBitmap;
        this.layers = layers;
        this.resultBitmap = resultBitmap;
        this.canvas = canvas;
        this.imageView = imageView;
        this.activity = activity;
        this.removeLast = removeLast;
        this.sourceBitmap = sourceBitmap;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            int layersCount;
            // With five strokes and removeLast set, layersCount is 4, so renderStrokes gets 0 and
            // 4, and the fifth stroke is then removed, leaving four.
            if (!removeLast) {
                layersCount = layers.size();
            } else {
                layersCount = layers.size() - 1;
            }
            // Rendering onto a mutable copy leaves sourceBitmap untouched, so later re-renders can
            // start again from the same base.
            this.resultBitmap = activity.renderStrokes(this.sourceBitmap.copy(this.sourceBitmap.getConfig(), true), 0, layersCount);
            // The stroke is removed only after rendering succeeds. If an
            // ArrayIndexOutOfBoundsException is caught, the list keeps its last stroke and
            // resultBitmap keeps the value given to the constructor.
            if (this.removeLast) {
                this.layers.remove(this.layers.size() - 1);
            }

        } catch (ArrayIndexOutOfBoundsException aiooes) {

        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        // A new Canvas is wrapped around the new result, so anything the listener draws through it
        // lands on the bitmap now shown.
        canvas = new Canvas(resultBitmap);
        imageView.setImageBitmap(resultBitmap);
        imageView.invalidate();
        listener.onBlurApplied(originalBitmap, resultBitmap, canvas);

        // Makes the activity rebuild its options menu, so menu items can reflect the changed
        // stroke count.
        activity.invalidateOptionsMenu();
    }
}
