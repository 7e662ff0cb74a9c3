/*
 * Holds the blur settings and the source, set through chained builder calls, and into starts an
 * AsyncTask that runs blur off the UI thread and hands the finished drawable to the listener or
 * the target view. blur shrinks the source, runs three horizontal and three vertical box passes
 * over its packed pixels in place, stretches the result back up and paints color over it. The
 * worker reads the fields when it runs, so all builder calls belong before into.
 */
package imageblur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * Blurs a bitmap on a worker thread: the photo is scaled down by strength, box-blurred with radius,
 * scaled back to its own size and tinted with color. Results arrive on the UI thread in request order.
 */
public class ImageBlur {
    private final Context context;
    /**
     * Box half-width in pixels of the shrunken image; each pass averages 2 × radius + 1 pixels.
     */
    private int radius = 1;
    /**
     * Both sides are divided by this, so it must be at least 1; larger values blur more and leave
     * fewer pixels to process.
     */
    private int strength = 1;
    /**
     * Painted over the whole result; the default transparent color leaves the blur unchanged.
     */
    private int color = Color.TRANSPARENT;
    private BlurListener listener;
    private Bitmap source;

    private ImageBlur(Context context) {
        this.context = context;
    }

    public static ImageBlur create(Context ctx) {
        return new ImageBlur(ctx);
    }

    public ImageBlur radius(int radius) {
        this.radius = radius;
        return this;
    }

    public ImageBlur strength(int strength) {
        this.strength = strength;
        return this;
    }

    public ImageBlur color(int argb) {
        this.color = argb;
        return this;
    }

    public ImageBlur listener(BlurListener listener) {
        this.listener = listener;
        return this;
    }

    public ImageBlur from(Bitmap bitmap) {
        this.source = bitmap;
        return this;
    }

    /** The result goes to the listener, or into target when there is none. */
    public void into(final ImageView target) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                return blur();
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                // Built on the UI thread from the bitmap the worker returned.
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), result);
                if (listener != null)
                    listener.onBlurReady(drawable);
                else
                    target.setImageDrawable(drawable);
            }
        }.execute();
    }

    private Bitmap blur() {
        int w = source.getWidth();
        int h = source.getHeight();
        // Example: a 1000×600 photo with strength 4 becomes 250×150; Math.max keeps each side at
        // least one pixel.
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, w / strength), Math.max(1, h / strength), true);
        int sw = small.getWidth();
        int sh = small.getHeight();
        int[] pixels = new int[sw * sh];
        small.getPixels(pixels, 0, sw, 0, 0, sw, sh);
        // Three box passes each way come close to a Gaussian blur.
        for (int pass = 0; pass < 3; pass++) {
            // Rows: len is the width, count the height, neighbours one index apart and lines sw
            // apart.
            boxBlur(pixels, sw, sh, 1, sw);
            // Columns: len is the height, neighbours sw apart and lines one index apart.
            boxBlur(pixels, sh, sw, sw, 1);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The small blurred image is stretched back to w×h with filtering, which smooths it
        // further.
        canvas.drawBitmap(Bitmap.createBitmap(pixels, sw, sh, Bitmap.Config.ARGB_8888), null,
                new Rect(0, 0, w, h), new Paint(Paint.FILTER_BITMAP_FLAG));
        // The tint is drawn over the blur with the default source-over mode.
        canvas.drawColor(color);
        return result;
    }

    /** Averages each pixel with radius neighbours on both sides along count lines of len pixels. */
    private void boxBlur(int[] pixels, int len, int count, int step, int stride) {
        int[] line = new int[len];
        int[] sum = new int[4];
        int n = 2 * radius + 1;
        for (int l = 0; l < count; l++) {
            int first = l * stride;
            // The line is copied first because averages are written back into pixels while later
            // pixels still need the unblurred values.
            for (int i = 0; i < len; i++)
                line[i] = pixels[first + i * step];
            java.util.Arrays.fill(sum, 0);
            // Seeds the window for pixel 0: indexes below zero clamp to the first pixel, which is
            // therefore counted radius + 1 times.
            for (int k = -radius; k <= radius; k++)
                for (int s = 0; s < 4; s++)
                    sum[s] += line[Math.min(Math.max(k, 0), len - 1)] >>> s * 8 & 0xFF;
            for (int i = 0; i < len; i++) {
                int c = 0;
                // After pixel i is written the window slides by one: the pixel at i + radius + 1
                // enters and the one at i − radius leaves, both clamped to the line's ends.
                int in = line[Math.min(i + radius + 1, len - 1)];
                int out = line[Math.max(i - radius, 0)];
                for (int s = 0; s < 4; s++) {
                    // Each channel's average stays within 0..255, so the four bytes pack back
                    // without overlapping.
                    c |= sum[s] / n << s * 8;
                    sum[s] += (in >>> s * 8 & 0xFF) - (out >>> s * 8 & 0xFF);
                }
                pixels[first + i * step] = c;
            }
        }
    }
}
