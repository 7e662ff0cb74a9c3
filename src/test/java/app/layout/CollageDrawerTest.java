package app.layout;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageDrawerTest {

    @Test
    public void eachPhotoCoversItsCell() {
        for (int n = 1; n <= 10; n++) {
            for (boolean mosaic : new boolean[]{false, true}) {
                List<Bitmap> photos = new ArrayList<>();
                for (int i = 0; i < n; i++) {
                    // Tall photos, so a wide cell is only filled when the photo is scaled to cover it.
                    Bitmap photo = Bitmap.createBitmap(20, 60, Bitmap.Config.ARGB_8888);
                    photo.eraseColor(Color.HSVToColor(new float[]{360f * i / n, 1, 1}));
                    photos.add(photo);
                }
                Bitmap collage = CollageDrawer.drawCollage(RuntimeEnvironment.getApplication(), photos, 300, 200, mosaic);
                TileSet set = (TileSet) TileLayout.create(n, 300, 200, mosaic).cells.get(0);
                for (int i = 0; i < n; i++) {
                    RectF r = TileLayoutTest.bounds((PointF[]) set.polygons.get(i));
                    String where = n + " photos, mosaic " + mosaic + ", cell " + i;
                    int colour = photos.get(i).getPixel(0, 0);
                    assertEquals(where, colour, collage.getPixel((int) r.centerX(), (int) r.centerY()));
                    // The one-photo variant is masked by a disc, which leaves the cell's corner empty.
                    assertEquals(where, mosaic && n == 1 ? 0 : colour, collage.getPixel((int) r.left + 3, (int) r.top + 3));
                    assertEquals(where, mosaic && n == 1 ? 0 : colour, collage.getPixel((int) r.right - 3, (int) r.bottom - 3));
                }
            }
        }
    }
}
