package app.layout;

import java.util.ArrayList;

/**
 * Layout kind 10: three cells of ten rectangles each. It has no row in resourceIds.
 * Each cell tiles the whole area without gaps or overlaps; neighbours share the same literal for a shared
 * edge. The order of the add calls fixes each cell's position.
 */
public class TenCellLayout extends TileLayout {

    public TenCellLayout(int width, int height) {
        this.cells = new ArrayList<>();
        this.cells.add(rects(width, height, 0, 0, 0.2f, 0.5f, 0.2f, 0, 0.4f, 0.5f, 0.4f, 0, 0.6f, 0.5f,
                0.6f, 0, 0.8f, 0.5f, 0.8f, 0, 1, 0.5f, 0, 0.5f, 0.2f, 1, 0.2f, 0.5f, 0.4f, 1, 0.4f, 0.5f, 0.6f, 1,
                0.6f, 0.5f, 0.8f, 1, 0.8f, 0.5f, 1, 1));
        this.cells.add(rects(width, height, 0, 0, 0.5f, 0.2f, 0, 0.2f, 0.5f, 0.4f, 0, 0.4f, 0.5f, 0.6f,
                0, 0.6f, 0.5f, 0.8f, 0, 0.8f, 0.5f, 1, 0.5f, 0, 1, 0.2f, 0.5f, 0.2f, 1, 0.4f, 0.5f, 0.4f, 1, 0.6f,
                0.5f, 0.6f, 1, 0.8f, 0.5f, 0.8f, 1, 1));
        this.cells.add(rects(width, height, 0, 0, 0.3333333f, 0.3333333f, 0.3333333f, 0, 0.6666667f, 0.3333333f,
                0.6666667f, 0, 1, 0.3333333f, 0, 0.3333333f, 0.25f, 0.6666667f, 0.25f, 0.3333333f, 0.5f, 0.6666667f,
                0.5f, 0.3333333f, 0.75f, 0.6666667f, 0.75f, 0.3333333f, 1, 0.6666667f, 0, 0.6666667f, 0.3333333f, 1,
                0.3333333f, 0.6666667f, 0.6666667f, 1, 0.6666667f, 0.6666667f, 1, 1));
    }
}
