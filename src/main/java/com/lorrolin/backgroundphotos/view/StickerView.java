package com.lorrolin.backgroundphotos.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows stickers over the background. One finger moves the last added sticker; two also scale and
 * rotate it.
 */
public class StickerView extends View {
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private float[] lastPoints;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds the sticker fitted into the view and centred, as the photo view shows a picture. */
    public void addSticker(Sticker sticker) {
        sticker.matrix.setRectToRect(new RectF(0, 0, sticker.bitmap.getWidth(), sticker.bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        stickers.add(sticker);
        invalidate();
    }

    /** Draws the stickers in view coordinates, on screen and onto the merged picture. */
    public void drawStickers(Canvas canvas) {
        for (Sticker sticker : stickers) {
            canvas.drawBitmap(sticker.bitmap, sticker.matrix, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawStickers(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (stickers.isEmpty()) {
            return false;
        }
        float[] points = new float[Math.min(event.getPointerCount(), 2) * 2];
        for (int i = 0; i < points.length / 2; i++) {
            points[2 * i] = event.getX(i);
            points[2 * i + 1] = event.getY(i);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && lastPoints != null && lastPoints.length == points.length) {
            Matrix change = new Matrix();
            change.setPolyToPoly(lastPoints, 0, points, 0, points.length / 2);
            stickers.get(stickers.size() - 1).matrix.postConcat(change);
            invalidate();
        }
        lastPoints = points;
        return true;
    }

    public static class Sticker {
        final Bitmap bitmap;
        final Matrix matrix = new Matrix();

        public Sticker(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }
}
