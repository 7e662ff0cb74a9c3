/*
 * Checks the tile geometry that TileLayout.create and createVariant build for a kind and an area
 * size. The first test builds every thumbnail set for kinds 1 to 10 in a 300 by 200 area. Each set
 * must hold as many polygons as the kind number, with all points inside the area. From kind 3 on,
 * a grid of sample points must fall in exactly one polygon's bounding box. The second test checks
 * that create with its last flag true yields the single VariantLayouts cell chosen by kind and
 * orientation, and that createVariant stops after kind 10.
 */
package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TileLayoutTest {

    @Test
    public void everyKindCutsTheAreaIntoKRegionsPerThumbnail() {
        for (int kind = 1; kind <= 10; kind++) {
            TileLayout layout = TileLayout.create(kind, 300, 200, false);
            // Only kinds 1 to 9 are compared with resourceIds, indexed from zero, so kind 3 is
            // checked against resourceIds[2].
            if (kind <= 9) assertEquals("kind " + kind, TileLayout.resourceIds[kind - 1].length, layout.cells.size());
            for (Object o : layout.cells) {
                TileSet set = (TileSet) o;
                assertEquals("kind " + kind, kind, set.polygons.size());
                for (Object p : set.polygons)
                    for (PointF pt : (PointF[]) p)
                        assertTrue(pt.x >= 0 && pt.x <= 300 && pt.y >= 0 && pt.y <= 200);
                // From kind 3 on every set is rectangles tiling the area: each sample point lies in one.
                for (float x = 0.5f; kind >= 3 && x < 300; x += 7)
                    for (float y = 0.5f; y < 200; y += 7) {
                        // Samples run over x = 0.5, 7.5 … 294.5 and y = 0.5 … 196.5. A gap between
                        // rectangles gives 0 hits and an overlap gives 2, so exactly 1 proves the
                        // rectangles tile the area.
                        int hits = 0;
                        for (Object p : set.polygons)
                            if (bounds((PointF[]) p).contains(x, y)) hits++;
                        assertEquals("kind " + kind + " at " + x + "," + y, 1, hits);
                    }
            }
        }
    }

    @Test
    public void variantPicksByKindAndOrientation() {
        // Each row is {kind, width, height, expected VariantLayouts cell index}. For kind 2, a
        // tall 100 by 200 area expects cell 2, while a wide or square area expects cell 1.
        int[][] picks = {{2, 100, 200, 2}, {2, 200, 100, 1}, {2, 100, 100, 1}, {6, 100, 200, 6}, {6, 200, 100, 7},
                {7, 100, 200, 8}, {7, 100, 100, 9}, {10, 100, 200, 12}};
        for (int[] p : picks) {
            TileLayout layout = TileLayout.create(p[0], p[1], p[2], true);
            assertEquals(1, layout.cells.size());
            assertEquals(Arrays.toString(p), points(new VariantLayouts(p[1], p[2]).cells.get(p[3])), points(layout.cells.get(0)));
        }
        for (int kind = 1; kind <= 10; kind++)
            assertEquals(kind, ((TileSet) TileLayout.createVariant(kind, 300, 200).cells.get(0)).polygons.size());
        // Kind 11 has no variant, so createVariant returns an empty set list.
        assertEquals(0, TileLayout.createVariant(11, 300, 200).cells.size());
    }

    private static RectF bounds(PointF[] points) {
        // Seeding the box with the first point, rather than an empty RectF, keeps (0,0) out of the
        // union unless a point lies there.
        RectF r = new RectF(points[0].x, points[0].y, points[0].x, points[0].y);
        for (PointF p : points) r.union(p.x, p.y);
        return r;
    }

    /**
     * Flattens a set's coordinates into one string, so two sets compare with a single assertEquals
     * and a readable difference.
     */
    private static String points(Object set) {
        StringBuilder s = new StringBuilder();
        for (Object p : ((TileSet) set).polygons)
            for (PointF pt : (PointF[]) p) s.append(pt.x).append(',').append(pt.y).append(' ');
        return s.toString();
    }
}
