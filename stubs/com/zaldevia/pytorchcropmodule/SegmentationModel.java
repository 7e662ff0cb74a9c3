// Stand-in for the PyTorch Mobile segmentation model, which can't run on this machine: it finds the
// foreground from the pixels alone. The region of the background colour (the colour of the image's
// border) that is connected to the border is background; everything else is the subject.
package com.zaldevia.pytorchcropmodule;

import android.graphics.Bitmap;

import java.util.ArrayDeque;
import java.util.HashMap;

public class SegmentationModel {
    private static final int TOLERANCE = 48;

    /** One flag per pixel, row by row: true on the subject. */
    public static boolean[] foreground(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int background = borderColor(pixels, width, height);
        boolean[] isBackground = new boolean[pixels.length];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int x = 0; x < width; x++) {
            visit(pixels, isBackground, queue, background, x);
            visit(pixels, isBackground, queue, background, (height - 1) * width + x);
        }
        for (int y = 0; y < height; y++) {
            visit(pixels, isBackground, queue, background, y * width);
            visit(pixels, isBackground, queue, background, y * width + width - 1);
        }
        while (!queue.isEmpty()) {
            int i = queue.poll();
            int x = i % width;
            if (x > 0) visit(pixels, isBackground, queue, background, i - 1);
            if (x < width - 1) visit(pixels, isBackground, queue, background, i + 1);
            if (i >= width) visit(pixels, isBackground, queue, background, i - width);
            if (i + width < pixels.length) visit(pixels, isBackground, queue, background, i + width);
        }
        boolean[] foreground = new boolean[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            foreground[i] = !isBackground[i];
        }
        return foreground;
    }

    private static void visit(int[] pixels, boolean[] seen, ArrayDeque<Integer> queue, int background, int i) {
        if (!seen[i] && close(pixels[i], background)) {
            seen[i] = true;
            queue.add(i);
        }
    }

    /** The most frequent colour along the border. */
    private static int borderColor(int[] pixels, int width, int height) {
        HashMap<Integer, Integer> counts = new HashMap<>();
        int best = pixels[0];
        for (int i = 0; i < pixels.length; i++) {
            int x = i % width;
            int y = i / width;
            if ((x == 0 || y == 0 || x == width - 1 || y == height - 1)
                    && counts.merge(pixels[i], 1, Integer::sum) > counts.get(best)) {
                best = pixels[i];
            }
        }
        return best;
    }

    private static boolean close(int a, int b) {
        return Math.abs(((a >> 16) & 0xFF) - ((b >> 16) & 0xFF)) <= TOLERANCE
                && Math.abs(((a >> 8) & 0xFF) - ((b >> 8) & 0xFF)) <= TOLERANCE
                && Math.abs((a & 0xFF) - (b & 0xFF)) <= TOLERANCE
                && Math.abs((a >>> 24) - (b >>> 24)) <= TOLERANCE;
    }
}
