package tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.AsyncTask;

import com.lorrolin.backgroundphotos.view.StickerView;
import com.lorrolin.common.StoreManager;

/**
 * Draws the background as the photo view shows it and the stickers over it, cut to the background's
 * shown rectangle, and stores the result as the current bitmap before telling the listener.
 */
public class MergeBackgroundTask extends AsyncTask<Bitmap, Void, Bitmap> {
    private final Context context;
    private final Matrix matrix;
    private final StickerView stickerView;
    private final OnMergeCompleteListener listener;

    /**
     * matrix is the photo view's own pan and zoom: setImageBitmap has just reset ImageViewTouch's
     * fit-to-view base matrix, so the fit is added here as the view computes it. It is copied because
     * the view overwrites that object at its next layout.
     */
    public MergeBackgroundTask(Context context, Matrix matrix, StickerView stickerView, OnMergeCompleteListener listener) {
        this.context = context;
        this.matrix = new Matrix(matrix);
        this.stickerView = stickerView;
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(Bitmap... params) {
        Bitmap background = params[0];
        RectF shown = new RectF(0, 0, background.getWidth(), background.getHeight());
        Matrix display = new Matrix();
        display.setRectToRect(shown, new RectF(0, 0, stickerView.getWidth(), stickerView.getHeight()), Matrix.ScaleToFit.CENTER);
        display.postConcat(matrix);
        display.mapRect(shown);
        Bitmap merged = Bitmap.createBitmap(Math.round(shown.width()), Math.round(shown.height()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        canvas.translate(-shown.left, -shown.top);
        canvas.drawBitmap(background, display, new Paint(Paint.FILTER_BITMAP_FLAG));
        stickerView.drawStickers(canvas);
        StoreManager.setCurrentBitmap(context, merged);
        return merged;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        listener.onMergeComplete(bitmap);
    }
}
