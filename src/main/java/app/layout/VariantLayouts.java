/*
 * Builds, at construction, the thirteen gapped TileSets, and their add order is the index listed
 * above. Every edge is an even split of the area shifted 0.02 toward the middle of its own
 * rectangle. An edge at a third becomes 0.3133333f on the near side and 0.3533333f on the far
 * side, and one at a half becomes 0.48f and 0.52f. Only the single-photo set carries a
 * RegionPattern.
 */
package app.layout;

import java.util.ArrayList;

import pattern.PatternKind;

/**
 * The 13 cells TileLayout.createVariant picks from: 0 for kind 1, 1 and 2 for kind 2 (landscape,
 * portrait), 3 to 5 for kinds 3 to 5, 6 and 7 for kind 6 (portrait, landscape), 8 and 9 for kind 7
 * (portrait, landscape), 10 to 12 for kinds 8 to 10. Each holds as many rectangles as its kind, inset
 * by 2% on every side, so neighbours are 4% apart.
 */
public class VariantLayouts extends TileLayout {

    public VariantLayouts(int width, int height) {
        this.cells = new ArrayList<>();
        // Over a 1000-wide area the 0.02 and 0.98 edges fall 20 in from either side.
        TileSet single = rects(width, height, 0.02f, 0.02f, 0.98f, 0.98f);
        // The single photo shows through the round mask.
        single.patterns.add(new RegionPattern(0, PatternKind.SECOND_CELL_PATTERN));
        this.cells.add(single);
        // Side by side, left first; across 1000 the halves run 20 to 480 and 520 to 980, a gap of
        // 40.
        this.cells.add(rects(width, height, 0.02f, 0.02f, 0.48f, 0.98f, 0.52f, 0.02f, 0.98f, 0.98f));
        this.cells.add(rects(width, height, 0.02f, 0.02f, 0.98f, 0.48f, 0.02f, 0.52f, 0.98f, 0.98f));
        // A tall left half beside two stacked right quarters.
        this.cells.add(rects(width, height, 0.02f, 0.02f, 0.48f, 0.98f, 0.52f, 0.02f, 0.98f, 0.48f,
                0.52f, 0.52f, 0.98f, 0.98f));
        // A 2x2 grid listed column by column.
        this.cells.add(rects(width, height, 0.02f, 0.02f, 0.48f, 0.48f, 0.02f, 0.52f, 0.48f, 0.98f,
                0.52f, 0.02f, 0.98f, 0.48f, 0.52f, 0.52f, 0.98f, 0.98f));
        // Pinwheel of four long rectangles round a centre square listed last, its edges the thirds
        // shifted by 0.02.
        this.cells.add(rects(width, height, 0.02f, 0.02f, 0.6466667f, 0.3133333f,
                0.6866667f, 0.02f, 0.98f, 0.6466667f, 0.3533333f, 0.6866667f, 0.98f, 0.98f,
                0.02f, 0.3533333f, 0.3133333f, 0.98f, 0.3533333f, 0.3533333f, 0.6466667f, 0.6466667f));
        // Portrait: two columns of three rows, left column first; the next cell is three columns
        // of two rows, top row first.
        this.cells.add(rects(width, height, 0.02f, 0.02f, 0.48f, 0.3133333f, 0.02f, 0.3533333f, 0.48f, 0.6466667f,
                0.02f, 0.6866667f, 0.48f, 0.98f, 0.52f, 0.02f, 0.98f, 0.3133333f,
                0.52f, 0.3533333f, 0.98f, 0.6466667f, 0.52f, 0.6866667f, 0.98f, 0.98f));
        this.cells.add(rects(width, height, 0.02f, 0.02f, 0.3133333f, 0.48f, 0.3533333f, 0.02f, 0.6466667f, 0.48f,
                0.6866667f, 0.02f, 0.98f, 0.48f, 0.02f, 0.52f, 0.3133333f, 0.98f,
                0.3533333f, 0.52f, 0.6466667f, 0.98f, 0.6866667f, 0.52f, 0.98f, 0.98f));
        // Rows of two, three and two rectangles; the next cell holds columns of two, three and
        // two.
        this.cells.add(rects(width, height, 0.02f, 0.02f, 0.48f, 0.3133333f, 0.52f, 0.02f, 0.98f, 0.3133333f,
                0.02f, 0.3533333f, 0.3133333f, 0.6466667f, 0.3533333f, 0.3533333f, 0.6466667f, 0.6466667f,
                0.6866667f, 0.3533333f, 0.98f, 0.6466667f, 0.02f, 0.6866667f, 0.48f, 0.98f,
                0.52f, 0.6866667f, 0.98f, 0.98f));
        this.cells.add(rects(width, height, 0.02f, 0.02f, 0.3133333f, 0.48f, 0.02f, 0.52f, 0.3133333f, 0.98f,
                0.3533333f, 0.02f, 0.6466667f, 0.3133333f, 0.3533333f, 0.3533333f, 0.6466667f, 0.6466667f,
                0.3533333f, 0.6866667f, 0.6466667f, 0.98f, 0.6866667f, 0.02f, 0.98f, 0.48f,
                0.6866667f, 0.52f, 0.98f, 0.98f));
        // Quarter splits become 0.23f and 0.27f, and 0.73f and 0.77f; top row first.
        this.cells.add(rects(width, height, 0.02f, 0.02f, 0.23f, 0.48f, 0.27f, 0.02f, 0.48f, 0.48f,
                0.52f, 0.02f, 0.73f, 0.48f, 0.77f, 0.02f, 0.98f, 0.48f, 0.02f, 0.52f, 0.23f, 0.98f,
                0.27f, 0.52f, 0.48f, 0.98f, 0.52f, 0.52f, 0.73f, 0.98f, 0.77f, 0.52f, 0.98f, 0.98f));
        // A 3x3 grid listed column by column.
        this.cells.add(rects(width, height, 0.02f, 0.02f, 0.3133333f, 0.3133333f,
                0.02f, 0.3533333f, 0.3133333f, 0.6466667f, 0.02f, 0.6866667f, 0.3133333f, 0.98f,
                0.3533333f, 0.02f, 0.6466667f, 0.3133333f, 0.3533333f, 0.3533333f, 0.6466667f, 0.6466667f,
                0.3533333f, 0.6866667f, 0.6466667f, 0.98f, 0.6866667f, 0.02f, 0.98f, 0.3133333f,
                0.6866667f, 0.3533333f, 0.98f, 0.6466667f, 0.6866667f, 0.6866667f, 0.98f, 0.98f));
        // Rows of three, four and three rectangles.
        this.cells.add(rects(width, height, 0.02f, 0.02f, 0.3133333f, 0.3133333f,
                0.3533333f, 0.02f, 0.6466667f, 0.3133333f, 0.6866667f, 0.02f, 0.98f, 0.3133333f,
                0.02f, 0.3533333f, 0.23f, 0.6466667f, 0.27f, 0.3533333f, 0.48f, 0.6466667f,
                0.52f, 0.3533333f, 0.73f, 0.6466667f, 0.77f, 0.3533333f, 0.98f, 0.6466667f,
                0.02f, 0.6866667f, 0.3133333f, 0.98f, 0.3533333f, 0.6866667f, 0.6466667f, 0.98f,
                0.6866667f, 0.6866667f, 0.98f, 0.98f));
    }
}
