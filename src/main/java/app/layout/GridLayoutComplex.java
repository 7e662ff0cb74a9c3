/*
 * Builds a fixed list of tile sets for a rectangle of the given width and height, each set being a
 * list of polygons whose corners are fractions of width and height. Every block creates a polygon
 * list, wraps it in a TileSet and appends it to the inherited cells list, so a set's position in
 * cells is the order of its block below. Some sets also get RegionPattern entries and a selected
 * index through TileSet's own patterns list and setSelectedIndex. All geometry is computed once in
 * the constructor, so a size change needs a new instance.
 */
package app.layout;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import pattern.PatternKind;

/**
 * Sixteen sets are added, so cells holds indices 0 to 15. Most sets split the rectangle into two
 * polygons that share an edge. Sets 4, 6, 8 and 12 instead pair a full frame with a smaller inner
 * rectangle.
 */
public class GridLayoutComplex extends TileLayout {

    /**
     * Each coordinate is an int times a float, so width and height are promoted to float and
     * fractions are not truncated; for example, width 300 times 0.3333333f gives about 99.99999,
     * not 99.
     */
    public GridLayoutComplex( int width, int height) {
        // A fresh list replaces whatever cells held, so the sets added below make up the whole
        // layout.
        this.cells= new ArrayList<>();
        // Set 1 is two rectangles meeting at x = width/2, each with its four corners listed in
        // order around its boundary.
        List<PointF[]> edges1 = new ArrayList<>();
        edges1.add( new PointF[]{ new PointF(width*0.0f, height*1.0f), new PointF(width*0.5f, height*1.0f),
                new PointF(width*0.5f, height*0.0f), new PointF(width*0.0f, height*0.0f)});
        edges1.add(new PointF[]{new PointF(width * 0.5f, height * 0.0f), new PointF(width * 1.0f, height * 0.0f), 
                new PointF(width * 1.0f, height * 1.0f), new PointF(width * 0.5f, height * 1.0f)});
        TileSet set1 = new TileSet( edges1);
        this.cells.add( set1);


        // Set 2 splits at y = height/2: the first polygon covers y from 0.5h to h, the second from
        // 0 to 0.5h.
        List<PointF[]> edges2 = new ArrayList<>();
        edges2.add( new PointF[]{ new PointF(width*0.0f, height*1.0f), new PointF(width*0.0f, height*0.5f),
                new PointF(width*1.0f, height*0.5f), new PointF(width*1.0f, height*1.0f)});
        edges2.add(new PointF[]{new PointF(width * 0.0f, height * 0.5f), new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 1.0f, height * 0.0f), new PointF(width * 1.0f, height * 0.5f)});

        TileSet set2 = new TileSet( edges2);
        this.cells.add( set2);

        // Unlike set 1, these two rectangles overlap: the first ends at 0.6 of the width and the
        // second starts at 0.4. With width 300 they end at 180 and start at 120, so they share a
        // 60-pixel strip.
        List<PointF[]> edges3 = new ArrayList<>();
        edges3.add( new PointF[]{ new PointF(width*0.0f, height*1.0f), new PointF(width*0.6f, height*1.0f),
                new PointF(width*0.6f, height*0.0f), new PointF(width*0.0f, height*0.0f)});
        edges3.add(new PointF[]{new PointF(width * 0.4f, height * 0.0f), new PointF(width * 1.0f, height * 0.0f),
                new PointF(width * 1.0f, height * 1.0f), new PointF(width * 0.4f, height * 1.0f)});

        TileSet set3 = new TileSet( edges3);
        // The indices 0 and 1 passed here are the two positions in edges3, so each polygon is
        // paired with one NINTH_CELL_PATTERN entry.
        set3.patterns.add( new RegionPattern( 0, PatternKind.NINTH_CELL_PATTERN));
        set3.patterns.add( new RegionPattern( 1, PatternKind.NINTH_CELL_PATTERN));
		// Index 1 is the second polygon in edges3, the right-hand rectangle.
		set3.setSelectedIndex( 1);
        this.cells.add( set3);

        // The outer polygon is the full frame, and the inner square is inset 13% on every side.
        // With width 300 the inner x range is 39 to 261.
        List<PointF[]> edges4 = new ArrayList<>();
        edges4.add( new PointF[]{ new PointF(width*0.0f, height*1.0f), new PointF(width*0.0f, height*0.0f),
                new PointF(width*1.0f, height*0.0f), new PointF(width*1.0f, height*1.0f)});
        edges4.add( new PointF[]{ new PointF(width*0.13f, height*0.13f), new PointF(width*0.13f, height*0.87f),
                new PointF(width*0.87f, height*0.87f), new PointF(width*0.87f, height*0.13f)});


        TileSet set4 = new TileSet( edges4);
        // Only index 1 gets a pattern, which is the inner rectangle's position in edges4. Sets 6
        // and 8 repeat this exact geometry with different pattern kinds.
        set4.patterns.add( new RegionPattern( 1, PatternKind.NINTH_CELL_PATTERN));
		set4.setSelectedIndex( 1);
        this.cells.add( set4);

        // Set 5 splits at one third of the height; with height 300 the shared edge lies at y =
        // 100, and the first polygon is the larger part.
        List<PointF[]> edges5 = new ArrayList<>();
        edges5.add( new PointF[]{ new PointF(width*0.0f, height*1.0f), new PointF(width*0.0f, height*0.3333333f),
                new PointF(width*1.0f, height*0.3333333f), new PointF(width*1.0f, height*1.0f)});
        edges5.add(new PointF[]{new PointF(width * 0.0f, height * 0.3333333f), new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 1.0f, height * 0.0f), new PointF(width * 1.0f, height * 0.3333333f)});

        TileSet set5 = new TileSet( edges5);
        this.cells.add( set5);

        // Same frame and 13% inset as set 4, with THIRD_CELL_PATTERN on the inner rectangle
        // instead.
        List<PointF[]> edges6 = new ArrayList<>();
        edges6.add( new PointF[]{ new PointF(width*0.0f, height*1.0f), new PointF(width*0.0f, height*0.0f),
                new PointF(width*1.0f, height*0.0f), new PointF(width*1.0f, height*1.0f)});
        edges6.add( new PointF[]{ new PointF(width*0.13f, height*0.13f), new PointF(width*0.13f, height*0.87f),
                new PointF(width*0.87f, height*0.87f), new PointF(width*0.87f, height*0.13f)});


        TileSet set6 = new TileSet( edges6);
        set6.patterns.add( new RegionPattern( 1, PatternKind.THIRD_CELL_PATTERN));
		set6.setSelectedIndex( 1);
        this.cells.add( set6);


        // The shared boundary is a zigzag alternating between 0.41667h and 0.5833h at steps of
        // about one sixth of the width. The second polygon lists the same zigzag points in
        // reverse, so both polygons meet exactly along it, and moving one point means changing its
        // twin in the other array.
        List<PointF[]> edges7 = new ArrayList<>();
        edges7.add( new PointF[]{ new PointF(width*0.0f, height*1.0f),
                new PointF(width*0.0f, height*0.5833f), new PointF(width*0.1667f, height*0.41667f),
                new PointF(width*0.333f, height*0.5833f), new PointF(width*0.5f, height*0.41667f),
                new PointF(width*0.6667f, height*0.5833f), new PointF(width*0.8333f, height*0.41667f),
                new PointF(width*1.0f, height*0.5833f), new PointF(width*1.0f, height*1.0f)
        });
        edges7.add(new PointF[]{new PointF(width * 0.0f, height * 0.5833f), new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 1.0f, height * 0.0f), new PointF(width * 1.0f, height * 0.5833f),
                new PointF(width * 0.8333f, height * 0.41667f), new PointF(width * 0.6667f, height * 0.5833f),
                new PointF(width * 0.5f, height * 0.41667f), new PointF(width * 0.333f, height * 0.5833f),
                new PointF(width * 0.1667f, height * 0.41667f)});

        TileSet set7 = new TileSet( edges7);
        this.cells.add( set7);


        // Same frame and inset as sets 4 and 6, this time carrying EIGHTH_CELL_PATTERN at index 1.
        List<PointF[]> edges8 = new ArrayList<>();
        edges8.add( new PointF[]{ new PointF(width*0.0f, height*1.0f), new PointF(width*0.0f, height*0.0f),
                new PointF(width*1.0f, height*0.0f), new PointF(width*1.0f, height*1.0f)});
        edges8.add( new PointF[]{ new PointF(width*0.13f, height*0.13f), new PointF(width*0.13f, height*0.87f),
                new PointF(width*0.87f, height*0.87f), new PointF(width*0.87f, height*0.13f)});

        TileSet set8 = new TileSet( edges8);
        set8.patterns.add( new RegionPattern( 1, PatternKind.EIGHTH_CELL_PATTERN));
		set8.setSelectedIndex( 1);
        this.cells.add( set8);


        // The divider slants from y = 0.5h on the left edge to y = 0.3333333h on the right; with
        // height 300 it runs from 150 down to 100.
        List<PointF[]> edges9 = new ArrayList<>();
        edges9.add( new PointF[]{ new PointF(width*0.0f, height*1.0f), new PointF(width*0.0f, height*0.5f),
                new PointF(width*1.0f, height*0.3333333f), new PointF(width*1.0f, height*1.0f)});
        edges9.add(new PointF[]{new PointF(width * 0.0f, height * 0.5f), new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 1.0f, height * 0.0f), new PointF(width * 1.0f, height * 0.3333333f)});

        TileSet set9 = new TileSet( edges9);
        this.cells.add( set9);
   
        // Set 10 splits horizontally at two thirds of the height, the mirror of set 5's one-third
        // split.
        List<PointF[]> edges10 = new ArrayList<>();
        edges10.add( new PointF[]{ new PointF(width*0.0f, height*1.0f), new PointF(width*0.0f, height*0.6666667f),
                new PointF(width*1.0f, height*0.6666667f), new PointF(width*1.0f, height*1.0f)});
        edges10.add( new PointF[]{ new PointF(width*0.0f, height*0.6666667f), new PointF(width*0.0f, height*0.0f),
                new PointF(width*1.0f, height*0.0f), new PointF(width*1.0f, height*0.6666667f)});

        TileSet set10 = new TileSet( edges10);
        this.cells.add( set10);

        // The divider here slants the other way from set 9, from 0.3333333h at the left to
        // 0.6666667h at the right.
        List<PointF[]> edges11 = new ArrayList<>();
        edges11.add( new PointF[]{ new PointF(width*0.0f, height*1.0f), new PointF(width*0.0f, height*0.3333333f),
                new PointF(width*1.0f, height*0.6666667f), new PointF(width*1.0f, height*1.0f)});
        edges11.add(new PointF[]{new PointF(width * 0.0f, height * 0.3333333f), new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 1.0f, height * 0.0f), new PointF(width * 1.0f, height * 0.6666667f)});

        TileSet set11 = new TileSet( edges11);
        this.cells.add( set11);

        // The inner square spans 0.6 to 0.9333333 on both axes, a side of one third, so with width
        // 300 it runs from x = 180 to 280. This set has no pattern entry but still selects index
        // 1, the inner square.
        List<PointF[]> edges12 = new ArrayList<>();
        edges12.add( new PointF[]{ new PointF(width*0.0f, height*1.0f), new PointF(width*0.0f, height*0.0f),
                new PointF(width*1.0f, height*0.0f), new PointF(width*1.0f, height*1.0f)});
        edges12.add( new PointF[]{ new PointF(width*0.6f, height*0.6f), new PointF(width*0.6f, height*0.9333333f),
                                   new PointF(width*0.9333333f, height*0.9333333f), new PointF(width*0.9333333f, height*0.6f)});

        TileSet set12 = new TileSet( edges12);
        set12.setSelectedIndex( 1);

        this.cells.add( set12);

        // Set 13 splits vertically at one third of the width, into a narrow left part and a wide
        // right part.
        List<PointF[]> edges13 = new ArrayList<>();
        edges13.add( new PointF[]{ new PointF(width*0.0f, height*1.0f), new PointF(width*0.0f, height*0.0f),
                new PointF(width*0.3333333f, height*0.0f), new PointF(width*0.3333333f, height*1.0f)});
        edges13.add( new PointF[]{ new PointF(width*0.3333333f, height*0.0f), new PointF(width*1.0f, height*0.0f),
                new PointF(width*1.0f, height*1.0f), new PointF(width*0.3333333f, height*1.0f)});

        TileSet set13 = new TileSet( edges13);
        this.cells.add( set13);

        // The divider slants from (w/3, 0) to (2w/3, h), and both polygons list these two points,
        // so they share that edge.
        List<PointF[]> edges14 = new ArrayList<>();
        edges14.add( new PointF[]{ new PointF(width*0.0f, height*1.0f), new PointF(width*0.0f, height*0.0f),
                new PointF(width*0.3333333f, height*0.0f), new PointF(width*0.6666667f, height*1.0f)});
        edges14.add( new PointF[]{ new PointF(width*0.3333333f, height*0.0f), new PointF(width*1.0f, height*0.0f),
                new PointF(width*1.0f, height*1.0f), new PointF(width*0.6666667f, height*1.0f)});

        TileSet set14 = new TileSet( edges14);
        this.cells.add( set14);

        // Set 15 splits vertically at two thirds of the width, the mirror of set 13.
        List<PointF[]> edges15 = new ArrayList<>();
        edges15.add( new PointF[]{ new PointF(width*0.0f, height*1.0f), new PointF(width*0.0f, height*0.0f),
                new PointF(width*0.6666667f, height*0.0f), new PointF(width*0.6666667f, height*1.0f)});
        edges15.add( new PointF[]{ new PointF(width*0.6666667f, height*0.0f), new PointF(width*1.0f, height*0.0f),
                new PointF(width*1.0f, height*1.0f), new PointF(width*0.6666667f, height*1.0f)});

        TileSet set15 = new TileSet( edges15);
        this.cells.add( set15);

        // The slant mirrors set 14, running from (2w/3, 0) to (w/3, h).
        List<PointF[]> edges16 = new ArrayList<>();
        edges16.add( new PointF[]{ new PointF(width*0.0f, height*1.0f), new PointF(width*0.0f, height*0.0f),
                new PointF(width*0.6666667f, height*0.0f), new PointF(width*0.3333333f, height*1.0f)});
        edges16.add( new PointF[]{ new PointF(width*0.6666667f, height*0.0f), new PointF(width*1.0f, height*0.0f),
                new PointF(width*1.0f, height*1.0f), new PointF(width*0.3333333f, height*1.0f)});

        TileSet set16 = new TileSet( edges16);
        this.cells.add( set16);
    }

}
