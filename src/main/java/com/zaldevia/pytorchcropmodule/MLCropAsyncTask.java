/*
 * Cuts the subject out of a photo on a worker thread and hands back the cut-out, a mask and an
 * outline. The constructor fixes the source and the isMlCrop setting, then posts its own start to
 * the decor view, so it runs after layout without the caller calling execute. Per-pixel foreground
 * flags drive three things: transparent clearing, the mask pixels and the row runs of a Region.
 * mask and path are filled on the worker and reach the listener in onPostExecute.
 */
package com.zaldevia.pytorchcropmodule;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Region;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.lorrolin.common.AppSettings;
import com.lorrolin.common.StoreManager;

import java.util.Arrays;

/**
 * Cuts the subject out of the photo being edited. It starts by itself once the activity's window has
 * been laid out and reports to the listener on the main thread.
 */
public class MLCropAsyncTask extends AsyncTask<Void, Integer, Bitmap> {
    private final MLOnCropTaskCompleted listener;
    private final ProgressBar progressBar;
    private final boolean segment;
    private final Bitmap source;
    private Bitmap mask;
    private Path path;

    /**
     * @param source the photo to crop; null crops the stored original photo.
     */
    public MLCropAsyncTask(MLOnCropTaskCompleted listener, Activity activity, ProgressBar progressBar, Bitmap source) {
        this.listener = listener;
        this.progressBar = progressBar;
        // A null source falls back to the stored original. If that is null too, copy throws in
        // doInBackground and the task reports a null cut-out.
        this.source = source != null ? source : StoreManager.getCurrentOriginalBitmap(activity);
        // Read once here, so a later settings change leaves this task unaffected.
        this.segment = AppSettings.getInstance(activity).isMlCrop;
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        try {
            Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
            int width = result.getWidth();
            int height = result.getHeight();
            boolean[] foreground;
            if (segment) {
                foreground = SegmentationModel.foreground(result);
            } else {
                foreground = new boolean[width * height];
                Arrays.fill(foreground, true);
            }
            publishProgress(50);
            int[] pixels = new int[width * height];
            // Starts all zero, so mask pixels outside the subject stay transparent and inside ones
            // become opaque white.
            int[] maskPixels = new int[width * height];
            result.getPixels(pixels, 0, width, 0, 0, width, height);
            Region region = new Region();
            for (int y = 0; y < height; y++) {
                int runStart = -1;
                // x runs to width inclusive as a sentinel, so a run touching the right edge is
                // still closed. In a five-wide row F T T F T, x = 3 adds [1,3) and x = 5 adds
                // [4,5).
                for (int x = 0; x <= width; x++) {
                    boolean inside = x < width && foreground[y * width + x];
                    if (inside) {
                        maskPixels[y * width + x] = 0xFFFFFFFF;
                        if (runStart < 0) {
                            runStart = x;
                        }
                    } else {
                        if (x < width) {
                            pixels[y * width + x] = 0;
                        }
                        if (runStart >= 0) {
                            region.op(runStart, y, x, y + 1, Region.Op.UNION);
                            runStart = -1;
                        }
                    }
                }
            }
            result.setPixels(pixels, 0, width, 0, 0, width, height);
            mask = Bitmap.createBitmap(maskPixels, width, height, Bitmap.Config.ARGB_8888);
            path = region.getBoundaryPath();
            publishProgress(100);
            return result;
        } catch (Exception | OutOfMemoryError e) {
            Log.e("MLCropAsyncTask", "Crop failed", e);
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progressBar.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        progressBar.setVisibility(View.GONE);
        // On failure, mask and path are sent as null even if they were already set. The cut-out
        // keeps the photo's size, hence the offset 0, 0.
        listener.onTaskCompleted(result, result == null ? null : mask, 0, 0, result == null ? null : path);
    }
}
