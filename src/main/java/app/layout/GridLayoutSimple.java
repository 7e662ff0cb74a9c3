/*
 * Builds twelve tile sets that each hold a single rectangle covering the full width and height,
 * and stores them in the inherited cells list. The sets differ only in their pattern entry. The
 * first set has none, and each later set adds one RegionPattern at index 0, from
 * SECOND_CELL_PATTERN through TWELFTH_CELL_PATTERN in list order. Corners here start at (0, 0) and
 * run to (0, h), while GridLayoutComplex polygons start at (0, h).
 */
package app.layout;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import pattern.PatternKind;

/**
 * Cells holds indices 0 to 11, and the set at index n carries the pattern kind whose ordinal name
 * is n + 1, except index 0, which has no pattern.
 */
public class GridLayoutSimple extends TileLayout {

    /**
     * The int dimensions are promoted to float when multiplied, so the far corner is exactly
     * (width, height) as floats; for example, width 300 gives x = 300.0.
     */
    public GridLayoutSimple(int width, int height) {
        // A fresh list replaces any previous cells, so these twelve sets are the complete layout.
        this.cells= new ArrayList<>();
        // Set 1 is the bare rectangle with no pattern entry and no selected index set.
        List<PointF[]> edges1 = new ArrayList<>();
        edges1.add( new PointF[]{ new PointF(width*0.0f, height*0.0f), new PointF(width*0.0f, height*1.0f),
                new PointF(width*1.0f, height*1.0f), new PointF(width*1.0f, height*0.0f)});
        TileSet set1 = new TileSet( edges1);
        this.cells.add( set1);


        List<PointF[]> edges2 = new ArrayList<>();
        edges2.add( new PointF[]{ new PointF(width*0.0f, height*0.0f), new PointF(width*0.0f, height*1.0f),
                new PointF(width*1.0f, height*1.0f), new PointF(width*1.0f, height*0.0f)});

        TileSet set2 = new TileSet( edges2);
        // Index 0 is the only position in edges2, since each set here has a single polygon.
        set2.patterns.add( new RegionPattern( 0, PatternKind.SECOND_CELL_PATTERN));
        this.cells.add( set2);

        List<PointF[]> edges3 = new ArrayList<>();
        edges3.add( new PointF[]{ new PointF(width*0.0f, height*0.0f), new PointF(width*0.0f, height*1.0f),
                new PointF(width*1.0f, height*1.0f), new PointF(width*1.0f, height*0.0f)});

        TileSet set3 = new TileSet( edges3);
        set3.patterns.add( new RegionPattern( 0, PatternKind.THIRD_CELL_PATTERN));
        this.cells.add( set3);

        // Each block repeats the same rectangle, so only the PatternKind argument differs between
        // consecutive sets.
        List<PointF[]> edges4 = new ArrayList<>();
        edges4.add( new PointF[]{ new PointF(width*0.0f, height*0.0f), new PointF(width*0.0f, height*1.0f),
                new PointF(width*1.0f, height*1.0f), new PointF(width*1.0f, height*0.0f)});

        TileSet set4 = new TileSet( edges4);
        set4.patterns.add( new RegionPattern( 0, PatternKind.FOURTH_CELL_PATTERN));
        this.cells.add( set4);

        // Reordering these blocks would change which pattern kind sits at each list position,
        // because kinds follow set order one by one.
        List<PointF[]> edges5 = new ArrayList<>();
        edges5.add( new PointF[]{ new PointF(width*0.0f, height*0.0f), new PointF(width*0.0f, height*1.0f),
                new PointF(width*1.0f, height*1.0f), new PointF(width*1.0f, height*0.0f)});

        TileSet set5 = new TileSet( edges5);
        set5.patterns.add( new RegionPattern( 0, PatternKind.FIFTH_CELL_PATTERN));
        this.cells.add( set5);

        List<PointF[]> edges6 = new ArrayList<>();
        edges6.add( new PointF[]{ new PointF(width*0.0f, height*0.0f), new PointF(width*0.0f, height*1.0f),
                new PointF(width*1.0f, height*1.0f), new PointF(width*1.0f, height*0.0f)});

        TileSet set6 = new TileSet( edges6);
        set6.patterns.add( new RegionPattern( 0, PatternKind.SIXTH_CELL_PATTERN));
        this.cells.add( set6);

        List<PointF[]> edges7 = new ArrayList<>();
        edges7.add( new PointF[]{ new PointF(width*0.0f, height*0.0f), new PointF(width*0.0f, height*1.0f),
                new PointF(width*1.0f, height*1.0f), new PointF(width*1.0f, height*0.0f)});

        TileSet set7 = new TileSet( edges7);
        set7.patterns.add( new RegionPattern( 0, PatternKind.SEVENTH_CELL_PATTERN));
        this.cells.add( set7);

        List<PointF[]> edges8 = new ArrayList<>();
        edges8.add( new PointF[]{ new PointF(width*0.0f, height*0.0f), new PointF(width*0.0f, height*1.0f),
                new PointF(width*1.0f, height*1.0f), new PointF(width*1.0f, height*0.0f)});

        TileSet set8 = new TileSet( edges8);
        set8.patterns.add( new RegionPattern( 0, PatternKind.EIGHTH_CELL_PATTERN));
        this.cells.add( set8);

        // NINTH_CELL_PATTERN here covers the whole rectangle, while GridLayoutComplex attaches the
        // same kind to subregions of sets 3 and 4.
        List<PointF[]> edges9 = new ArrayList<>();
        edges9.add( new PointF[]{ new PointF(width*0.0f, height*0.0f), new PointF(width*0.0f, height*1.0f),
                new PointF(width*1.0f, height*1.0f), new PointF(width*1.0f, height*0.0f)});

        TileSet set9 = new TileSet( edges9);
        set9.patterns.add( new RegionPattern( 0, PatternKind.NINTH_CELL_PATTERN));
        this.cells.add( set9);

        List<PointF[]> edges10 = new ArrayList<>();
        edges10.add( new PointF[]{ new PointF(width*0.0f, height*0.0f), new PointF(width*0.0f, height*1.0f),
                new PointF(width*1.0f, height*1.0f), new PointF(width*1.0f, height*0.0f)});

        TileSet set10 = new TileSet( edges10);
        set10.patterns.add( new RegionPattern( 0, PatternKind.TENTH_CELL_PATTERN));
        this.cells.add( set10);

        List<PointF[]> edges11 = new ArrayList<>();
        edges11.add( new PointF[]{ new PointF(width*0.0f, height*0.0f), new PointF(width*0.0f, height*1.0f),
                new PointF(width*1.0f, height*1.0f), new PointF(width*1.0f, height*0.0f)});

        TileSet set11 = new TileSet( edges11);
        set11.patterns.add( new RegionPattern( 0, PatternKind.ELEVENTH_CELL_PATTERN));
        this.cells.add( set11);

        // This is the last set, so cells ends with twelve entries after it is added.
        List<PointF[]> edges12 = new ArrayList<>();
        edges12.add( new PointF[]{ new PointF(width*0.0f, height*0.0f), new PointF(width*0.0f, height*1.0f),
                new PointF(width*1.0f, height*1.0f), new PointF(width*1.0f, height*0.0f)});

        TileSet set12 = new TileSet( edges12);
        set12.patterns.add( new RegionPattern( 0, PatternKind.TWELFTH_CELL_PATTERN));
        this.cells.add( set12);

    }

}
