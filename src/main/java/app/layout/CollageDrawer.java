package app.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import java.util.List;

//把多张照片拼成一张拼图。
public class CollageDrawer {
    // Draws photo i into polygon i of the first TileSet of TileLayout.create(photos.size(), ...),
    // scaled to cover the polygon's bounds, clipped to the polygon and, where a RegionPattern names
    // that polygon, masked by the pattern's drawable stretched over the same bounds. The context
    // gives the resources of the pattern drawables.
    public static Bitmap drawCollage(Context context, List<Bitmap> photos, int width, int height, boolean mosaic) {
        TileSet set = (TileSet) TileLayout.create(photos.size(), width, height, mosaic).cells.get(0);
        Bitmap collage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(collage);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        for (int i = 0; i < set.polygons.size(); i++) {
            PointF[] points = (PointF[]) set.polygons.get(i);
            Path path = new Path();
            path.moveTo(points[0].x, points[0].y);
            for (PointF p : points) {
                path.lineTo(p.x, p.y);
            }
            path.close();
            RectF bounds = new RectF();
            path.computeBounds(bounds, true);
            Bitmap photo = photos.get(i);
            float scale = Math.max(bounds.width() / photo.getWidth(), bounds.height() / photo.getHeight());
            float dx = photo.getWidth() * scale / 2, dy = photo.getHeight() * scale / 2;
            int layer = canvas.saveLayer(bounds, null);
            canvas.clipPath(path);
            canvas.drawBitmap(photo, null, new RectF(bounds.centerX() - dx, bounds.centerY() - dy,
                    bounds.centerX() + dx, bounds.centerY() + dy), paint);
            for (RegionPattern pattern : set.patterns) {
                if (pattern.index == i) {
                    canvas.drawBitmap(BitmapFactory.decodeResource(context.getResources(), pattern.pattern),
                            null, bounds, maskPaint);
                }
            }
            canvas.restoreToCount(layer);
        }
        return collage;
    }
}
