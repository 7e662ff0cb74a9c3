/*
 * Fills cells with nine fixed TileSets, each splitting a width-by-height area into exactly nine
 * axis-aligned rectangles, with each rectangle given as four PointF corners. Every coordinate is a
 * fixed fraction times width or height, so the same sets fit any size and aspect ratio; the
 * constructor only computes points and draws nothing. Each set is built the same way: polygons are
 * appended to a fresh pList, the list is wrapped in a TileSet, and that set is appended to cells.
 * The order of the add calls therefore fixes both the set indexes in cells and the polygon indexes
 * inside each set.
 */
package app.layout;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

// 布局类型9对应的布局，包含九组预定义的TileSet。
// 每个TileSet代表一种具体布局。
public class MosaicLayout extends TileLayout {

    // 构造函数。根据给定的宽度和高度，创建一组预定义的布局。
    public MosaicLayout(int width, int height) {
        // cells starts as a new list here, so the nine cells.add calls below give set indexes 0 to
        // 8, and the set numbered n in the comments is index n-1.
        cells = new ArrayList<>();

        // 第1组：中间一块，四周环绕八块。
        List<PointF[]> pList = new ArrayList<>();
        // With width 400 and height 800, this first tile has corners (0,200), (0,0), (100,0) and
        // (100,200), which is the top-left rectangle a quarter wide and a quarter high.
        pList.add(new PointF[]{new PointF(0 * width, 0.25f * height),
                new PointF(0 * width, 0 * height), new PointF(0.25f * width, 0 * height),
                new PointF(0.25f * width, 0.25f * height)});
        // Corner order is not uniform. The previous tile starts bottom-left and runs up the left
        // edge, while this one starts bottom-left and runs along the bottom edge, so the two wind
        // in opposite directions. Code reading these points cannot rely on a fixed first corner or
        // winding, as it can with rects in TileLayout.
        pList.add(new PointF[]{new PointF(0.25f * width, 0.25f * height),
                new PointF(0.75f * width, 0.25f * height), new PointF(0.75f * width, 0 * height),
                new PointF(0.25f * width, 0 * height)});
        pList.add(new PointF[]{new PointF(0.75f * width, 0 * height),
                new PointF(1 * width, 0 * height), new PointF(1 * width, 0.25f * height),
                new PointF(0.75f * width, 0.25f * height)});
        // The left-middle tile fills y 0.25 to 0.75, between the two corner tiles of the left
        // column, so the column has no gap or overlap.
        pList.add(new PointF[]{new PointF(0 * width, 0.75f * height),
                new PointF(0 * width, 0.25f * height), new PointF(0.25f * width, 0.25f * height),
                new PointF(0.25f * width, 0.75f * height)});
        pList.add(new PointF[]{new PointF(0 * width, 1.00f * height),
                new PointF(0 * width, 0.75f * height), new PointF(0.25f * width, 0.75f * height),
                new PointF(0.25f * width, 1.00f * height)});
        pList.add(new PointF[]{new PointF(0.25f * width, 0.75f * height),
                new PointF(0.75f * width, 0.75f * height), new PointF(0.75f * width, 1.00f * height),
                new PointF(0.25f * width, 1.00f * height)});
        pList.add(new PointF[]{new PointF(0.75f * width, 0.75f * height),
                new PointF(1.00f * width, 0.75f * height), new PointF(1.00f * width, 1.00f * height),
                new PointF(0.75f * width, 1.00f * height)});
        // The right-middle tile comes eighth, after the whole bottom row, so the ring tiles are
        // not listed in clockwise or counterclockwise order.
        pList.add(new PointF[]{new PointF(0.75f * width, 0.75f * height),
                new PointF(0.75f * width, 0.25f * height), new PointF(1.00f * width, 0.25f * height),
                new PointF(1.00f * width, 0.75f * height)});
        // The center tile is added last, at index 8, and spans 0.25 to 0.75 on both axes. It is
        // half the width and half the height, while each corner tile is a quarter each way.
        pList.add(new PointF[]{new PointF(0.75f * width, 0.75f * height),
                new PointF(0.75f * width, 0.25f * height), new PointF(0.25f * width, 0.25f * height),
                new PointF(0.25f * width, 0.75f * height)});
        // TileSet stores the list it is given as its polygons, so pList is replaced by a new list
        // before the next set; adding to the old list would change this set.
        TileSet set = new TileSet(pList);
        cells.add(set);

        // 第2组：3x3。
        pList = new ArrayList<>();
        // Thirds use the literals 0.3333333f and 0.6666667f. Neighboring tiles compute each shared
        // edge from the same expression, so both tiles get the same float value for that edge.
        pList.add(new PointF[]{new PointF(0 * width, 0.3333333f * height),
                new PointF(0 * width, 0 * height), new PointF(0.3333333f * width, 0 * height),
                new PointF(0.3333333f * width, 0.3333333f * height)});
        pList.add(new PointF[]{new PointF(0.3333333f * width, 0.3333333f * height),
                new PointF(0.6666667f * width, 0.3333333f * height), new PointF(0.6666667f * width, 0 * height),
                new PointF(0.3333333f * width, 0 * height)});
        pList.add(new PointF[]{new PointF(0.6666667f * width, 0 * height),
                new PointF(1 * width, 0 * height), new PointF(1 * width, 0.3333333f * height),
                new PointF(0.6666667f * width, 0.3333333f * height)});
        pList.add(new PointF[]{new PointF(0 * width, 0.6666667f * height),
                new PointF(0 * width, 0.3333333f * height), new PointF(0.3333333f * width, 0.3333333f * height),
                new PointF(0.3333333f * width, 0.6666667f * height)});
        pList.add(new PointF[]{new PointF(0 * width, 1.0f * height),
                new PointF(0 * width, 0.6666667f * height), new PointF(0.3333333f * width, 0.6666667f * height),
                new PointF(0.3333333f * width, 1.0f * height)});
        pList.add(new PointF[]{new PointF(0.3333333f * width, 0.6666667f * height),
                new PointF(0.6666667f * width, 0.6666667f * height), new PointF(0.6666667f * width, 1.0f * height),
                new PointF(0.3333333f * width, 1.0f * height)});
        pList.add(new PointF[]{new PointF(0.6666667f * width, 0.6666667f * height),
                new PointF(1 * width, 0.6666667f * height), new PointF(1 * width, 1.0f * height),
                new PointF(0.6666667f * width, 1.0f * height)});
        pList.add(new PointF[]{new PointF(0.6666667f * width, 0.6666667f * height),
                new PointF(0.6666667f * width, 0.3333333f * height), new PointF(1 * width, 0.3333333f * height),
                new PointF(1 * width, 0.6666667f * height)});
        // This set lists its tiles in the same order as the first set: the ring first, then the
        // middle cell last at index 8.
        pList.add(new PointF[]{new PointF(0.6666667f * width, 0.6666667f * height),
                new PointF(0.6666667f * width, 0.3333333f * height), new PointF(0.3333333f * width, 0.3333333f * height),
                new PointF(0.3333333f * width, 0.6666667f * height)});

        set = new TileSet(pList);
        cells.add(set);

        // 第3组。
        pList = new ArrayList<>();
        // The upper three quarters of the height form three rows of two half-width tiles, each row
        // listed left then right. With height 800 the rows break at 200, 400 and 600.
        pList.add(new PointF[]{new PointF(0 * width, 0.25f * height),
                new PointF(0 * width, 0 * height), new PointF(0.5f * width, 0 * height),
                new PointF(0.5f * width, 0.25f * height)});
        pList.add(new PointF[]{new PointF(0.5f * width, 0 * height),
                new PointF(1 * width, 0 * height), new PointF(1 * width, 0.25f * height),
                new PointF(0.5f * width, 0.25f * height)});
        pList.add(new PointF[]{new PointF(0 * width, 0.5f * height),
                new PointF(0 * width, 0.25f * height), new PointF(0.5f * width, 0.25f * height),
                new PointF(0.5f * width, 0.5f * height)});
        pList.add(new PointF[]{new PointF(0.5f * width, 0.5f * height),
                new PointF(0.5f * width, 0.25f * height), new PointF(1 * width, 0.25f * height),
                new PointF(1 * width, 0.5f * height)});
        pList.add(new PointF[]{new PointF(0 * width, 0.75f * height),
                new PointF(0 * width, 0.5f * height), new PointF(0.5f * width, 0.5f * height),
                new PointF(0.5f * width, 0.75f * height)});
        pList.add(new PointF[]{new PointF(0.5f * width, 0.75f * height),
                new PointF(0.5f * width, 0.5f * height), new PointF(1 * width, 0.5f * height),
                new PointF(1 * width, 0.75f * height)});
        // The bottom quarter switches from halves to thirds, so its vertical edges do not line up
        // with the x = 0.5 edge of the rows above.
        pList.add(new PointF[]{new PointF(0 * width, 1 * height),
                new PointF(0 * width, 0.75f * height), new PointF(0.3333333f * width, 0.75f * height),
                new PointF(0.3333333f * width, 1 * height)});
        pList.add(new PointF[]{new PointF(0.3333333f * width, 1 * height),
                new PointF(0.6666667f * width, 1 * height), new PointF(0.6666667f * width, 0.75f * height),
                new PointF(0.3333333f * width, 0.75f * height)});
        pList.add(new PointF[]{new PointF(0.6666667f * width, 1 * height),
                new PointF(0.6666667f * width, 0.75f * height), new PointF(1 * width, 0.75f * height),
                new PointF(1 * width, 1 * height)});

        set = new TileSet(pList);
        cells.add(set);

        // 第4组。
        pList = new ArrayList<>();
        // The nine rectangles surround a central half-by-half square, which is added seventh at
        // index 6, in a pinwheel pattern. Each side has one short and one long outer piece. For an
        // 800x800 area the left pieces cover y 0–300 and 300–600, the top pieces x 200–500 and
        // 500–800, the bottom pieces x 0–300 and 300–600, and the right pieces y 200–500 and
        // 500–800.
        pList.add(new PointF[]{new PointF(0 * width, 0.375f * height),
                new PointF(0 * width, 0 * height), new PointF(0.25f * width, 0 * height),
                new PointF(0.25f * width, 0.375f * height)});
        pList.add(new PointF[]{new PointF(0 * width, 0.75f * height),
                new PointF(0 * width, 0.375f * height), new PointF(0.25f * width, 0.375f * height),
                new PointF(0.25f * width, 0.75f * height)});
        pList.add(new PointF[]{new PointF(0 * width, 1 * height),
                new PointF(0 * width, 0.75f * height), new PointF(0.375f * width, 0.75f * height),
                new PointF(0.375f * width, 1 * height)});
        pList.add(new PointF[]{new PointF(0.25f * width, 0.25f * height),
                new PointF(0.625f * width, 0.25f * height), new PointF(0.625f * width, 0 * height),
                new PointF(0.25f * width, 0 * height)});
        pList.add(new PointF[]{new PointF(0.625f * width, 0.25f * height),
                new PointF(1 * width, 0.25f * height), new PointF(1 * width, 0 * height),
                new PointF(0.625f * width, 0 * height)});
        pList.add(new PointF[]{new PointF(0.375f * width, 0.75f * height),
                new PointF(0.75f * width, 0.75f * height), new PointF(0.75f * width, 1 * height),
                new PointF(0.375f * width, 1 * height)});
        // This is the center square from 0.25 to 0.75 on both axes. It touches all eight outer
        // tiles, and no outer tile covers it.
        pList.add(new PointF[]{new PointF(0.25f * width, 0.75f * height),
                new PointF(0.25f * width, 0.25f * height), new PointF(0.75f * width, 0.25f * height),
                new PointF(0.75f * width, 0.75f * height)});
        pList.add(new PointF[]{new PointF(1 * width, 0.25f * height),
                new PointF(0.75f * width, 0.25f * height), new PointF(0.75f * width, 0.625f * height),
                new PointF(1 * width, 0.625f * height)});
        pList.add(new PointF[]{new PointF(0.75f * width, 1 * height),
                new PointF(1 * width, 1 * height), new PointF(1 * width, 0.625f * height),
                new PointF(0.75f * width, 0.625f * height)});
        set = new TileSet(pList);
        cells.add(set);

        // 第5组。
        pList = new ArrayList<>();
        // A tall left strip (x 0 to 0.25, y one third to the bottom) comes first. Next come the
        // top row's narrow and wide tiles, which split at one third of the width rather than a
        // quarter. Last come two rows of three quarter-width tiles from x 0.25 to 1. With width
        // 800 the top row splits near 267, while the lower rows split at 200, 400 and 600.
        pList.add(new PointF[]{new PointF(0 * width, 1 * height),
                new PointF(0 * width, 0.3333333f * height), new PointF(0.25f * width, 0.3333333f * height),
                new PointF(0.25f * width, 1 * height)});
        pList.add(new PointF[]{new PointF(0 * width, 0.3333333f * height),
                new PointF(0 * width, 0 * height), new PointF(0.3333333f * width, 0 * height),
                new PointF(0.3333333f * width, 0.3333333f * height)});
        pList.add(new PointF[]{new PointF(0.3333333f * width, 0.3333333f * height),
                new PointF(1 * width, 0.3333333f * height), new PointF(1 * width, 0 * height),
                new PointF(0.3333333f * width, 0 * height)});
        pList.add(new PointF[]{new PointF(0.25f * width, 0.3333333f * height),
                new PointF(0.5f * width, 0.3333333f * height), new PointF(0.5f * width, 0.6666667f * height),
                new PointF(0.25f * width, 0.6666667f * height)});
        pList.add(new PointF[]{new PointF(0.5f * width, 0.6666667f * height),
                new PointF(0.5f * width, 0.3333333f * height), new PointF(0.75f * width, 0.3333333f * height),
                new PointF(0.75f * width, 0.6666667f * height)});
        pList.add(new PointF[]{new PointF(0.75f * width, 0.6666667f * height),
                new PointF(0.75f * width, 0.3333333f * height), new PointF(1 * width, 0.3333333f * height),
                new PointF(1 * width, 0.6666667f * height)});
        pList.add(new PointF[]{new PointF(0.25f * width, 1 * height),
                new PointF(0.5f * width, 1 * height), new PointF(0.5f * width, 0.6666667f * height),
                new PointF(0.25f * width, 0.6666667f * height)});
        pList.add(new PointF[]{new PointF(0.5f * width, 1 * height),
                new PointF(0.75f * width, 1 * height), new PointF(0.75f * width, 0.6666667f * height),
                new PointF(0.5f * width, 0.6666667f * height)});
        pList.add(new PointF[]{new PointF(0.75f * width, 1 * height),
                new PointF(1 * width, 1 * height), new PointF(1 * width, 0.6666667f * height),
                new PointF(0.75f * width, 0.6666667f * height)});
        // Each set's TileSet is appended right after its ninth polygon, keeping set indexes in
        // step with the group numbers in the comments.
        set = new TileSet(pList);
        cells.add(set);

        // 第6组：上两行各三块，下方左侧一大块、右侧上下两块。
        pList = new ArrayList<>();
        pList.add(new PointF[]{new PointF(0 * width, 0.25f * height),
                new PointF(0 * width, 0 * height), new PointF(0.3333333f * width, 0 * height),
                new PointF(0.3333333f * width, 0.25f * height)});
        pList.add(new PointF[]{new PointF(0.3333333f * width, 0 * height),
                new PointF(0.6666667f * width, 0 * height), new PointF(0.6666667f * width, 0.25f * height),
                new PointF(0.3333333f * width, 0.25f * height)});
        pList.add(new PointF[]{new PointF(0.6666667f * width, 0.25f * height),
                new PointF(0.6666667f * width, 0 * height), new PointF(1 * width, 0 * height),
                new PointF(1 * width, 0.25f * height)});
        pList.add(new PointF[]{new PointF(0 * width, 0.5f * height),
                new PointF(0 * width, 0.25f * height), new PointF(0.3333333f * width, 0.25f * height),
                new PointF(0.3333333f * width, 0.5f * height)});
        pList.add(new PointF[]{new PointF(0.3333333f * width, 0.5f * height),
                new PointF(0.6666667f * width, 0.5f * height), new PointF(0.6666667f * width, 0.25f * height),
                new PointF(0.3333333f * width, 0.25f * height)});
        pList.add(new PointF[]{new PointF(0.6666667f * width, 0.5f * height),
                new PointF(1 * width, 0.5f * height), new PointF(1 * width, 0.25f * height),
                new PointF(0.6666667f * width, 0.25f * height)});
        // The large tile spans two thirds of the width and the whole lower half. With a 900x1200
        // area it is about 600 by 600, beside two 300 by 300 tiles on the right.
        pList.add(new PointF[]{new PointF(0 * width, 1 * height),
                new PointF(0 * width, 0.5f * height), new PointF(0.6666667f * width, 0.5f * height),
                new PointF(0.6666667f * width, 1 * height)});
        pList.add(new PointF[]{new PointF(1 * width, 0.5f * height),
                new PointF(0.6666667f * width, 0.5f * height), new PointF(0.6666667f * width, 0.75f * height),
                new PointF(1 * width, 0.75f * height)});
        pList.add(new PointF[]{new PointF(0.6666667f * width, 1 * height),
                new PointF(0.6666667f * width, 0.75f * height), new PointF(1 * width, 0.75f * height),
                new PointF(1 * width, 1 * height)});
        set = new TileSet(pList);
        cells.add(set);

        // 第7组。
        pList = new ArrayList<>();
        // A full-height strip one fifth wide sits on the left. Four fifth-width tiles then run
        // left to right across the top half, followed by the same four columns across the bottom
        // half. With width 1000 the column edges fall at 200, 400, 600 and 800.
        pList.add(new PointF[]{new PointF(0 * width, 0 * height),
                new PointF(0 * width, 1 * height), new PointF(0.2f * width, 1 * height),
                new PointF(0.2f * width, 0 * height)});
        pList.add(new PointF[]{new PointF(0.4f * width, 0 * height),
                new PointF(0.2f * width, 0 * height), new PointF(0.2f * width, 0.5f * height),
                new PointF(0.4f * width, 0.5f * height)});
        pList.add(new PointF[]{new PointF(0.6f * width, 0 * height),
                new PointF(0.4f * width, 0 * height), new PointF(0.4f * width, 0.5f * height),
                new PointF(0.6f * width, 0.5f * height)});
        pList.add(new PointF[]{new PointF(0.8f * width, 0 * height),
                new PointF(0.6f * width, 0 * height), new PointF(0.6f * width, 0.5f * height),
                new PointF(0.8f * width, 0.5f * height)});
        // This top-right tile starts at its top-left corner, while the three before it start at
        // their top-right corners; the corner order again varies.
        pList.add(new PointF[]{new PointF(0.8f * width, 0 * height),
                new PointF(1 * width, 0 * height), new PointF(1 * width, 0.5f * height),
                new PointF(0.8f * width, 0.5f * height)});
        pList.add(new PointF[]{new PointF(0.2f * width, 1 * height),
                new PointF(0.4f * width, 1 * height), new PointF(0.4f * width, 0.5f * height),
                new PointF(0.2f * width, 0.5f * height)});
        pList.add(new PointF[]{new PointF(0.4f * width, 1 * height),
                new PointF(0.6f * width, 1 * height), new PointF(0.6f * width, 0.5f * height),
                new PointF(0.4f * width, 0.5f * height)});
        pList.add(new PointF[]{new PointF(0.6f * width, 1 * height),
                new PointF(0.8f * width, 1 * height), new PointF(0.8f * width, 0.5f * height),
                new PointF(0.6f * width, 0.5f * height)});
        pList.add(new PointF[]{new PointF(0.8f * width, 1 * height),
                new PointF(1 * width, 1 * height), new PointF(1 * width, 0.5f * height),
                new PointF(0.8f * width, 0.5f * height)});
        set = new TileSet(pList);
        cells.add(set);

        // 第8组：上中下分别为4、2、3块。
        pList = new ArrayList<>();
        // Each row is one third of the height, and tiles are listed row by row from the left. With
        // a 1200x900 area, rows break at 300 and 600, the top row splits at 300, 600 and 900, the
        // middle row at 600, and the bottom row at 400 and 800.
        pList.add(new PointF[]{new PointF(0 * width, 0.3333333f * height),
                new PointF(0 * width, 0 * height), new PointF(0.25f * width, 0 * height),
                new PointF(0.25f * width, 0.3333333f * height)});
        pList.add(new PointF[]{new PointF(0.25f * width, 0.3333333f * height),
                new PointF(0.5f * width, 0.3333333f * height), new PointF(0.5f * width, 0 * height),
                new PointF(0.25f * width, 0 * height)});
        pList.add(new PointF[]{new PointF(0.5f * width, 0.3333333f * height),
                new PointF(0.75f * width, 0.3333333f * height), new PointF(0.75f * width, 0 * height),
                new PointF(0.5f * width, 0 * height)});
        pList.add(new PointF[]{new PointF(0.75f * width, 0.3333333f * height),
                new PointF(1 * width, 0.3333333f * height), new PointF(1 * width, 0 * height),
                new PointF(0.75f * width, 0 * height)});
        pList.add(new PointF[]{new PointF(0 * width, 0.6666667f * height),
                new PointF(0 * width, 0.3333333f * height), new PointF(0.5f * width, 0.3333333f * height),
                new PointF(0.5f * width, 0.6666667f * height)});
        pList.add(new PointF[]{new PointF(0.5f * width, 0.6666667f * height),
                new PointF(1 * width, 0.6666667f * height), new PointF(1 * width, 0.3333333f * height),
                new PointF(0.5f * width, 0.3333333f * height)});
        pList.add(new PointF[]{new PointF(0 * width, 1 * height),
                new PointF(0 * width, 0.6666667f * height), new PointF(0.3333333f * width, 0.6666667f * height),
                new PointF(0.3333333f * width, 1 * height)});
        pList.add(new PointF[]{new PointF(0.3333333f * width, 1 * height),
                new PointF(0.6666667f * width, 1 * height), new PointF(0.6666667f * width, 0.6666667f * height),
                new PointF(0.3333333f * width, 0.6666667f * height)});
        pList.add(new PointF[]{new PointF(0.6666667f * width, 1 * height),
                new PointF(1 * width, 1 * height), new PointF(1 * width, 0.6666667f * height),
                new PointF(0.6666667f * width, 0.6666667f * height)});

        set = new TileSet(pList);
        cells.add(set);

        // 第9组：上中下分别为4、3、2块。
        pList = new ArrayList<>();
        // The first four tiles repeat the previous set's top row point for point, so the two sets
        // differ only in their second and third rows.
        pList.add(new PointF[]{new PointF(0 * width, 0.3333333f * height),
                new PointF(0 * width, 0 * height), new PointF(0.25f * width, 0 * height),
                new PointF(0.25f * width, 0.3333333f * height)});
        pList.add(new PointF[]{new PointF(0.25f * width, 0.3333333f * height),
                new PointF(0.5f * width, 0.3333333f * height), new PointF(0.5f * width, 0 * height),
                new PointF(0.25f * width, 0 * height)});
        pList.add(new PointF[]{new PointF(0.5f * width, 0.3333333f * height),
                new PointF(0.75f * width, 0.3333333f * height), new PointF(0.75f * width, 0 * height),
                new PointF(0.5f * width, 0 * height)});
        pList.add(new PointF[]{new PointF(0.75f * width, 0.3333333f * height),
                new PointF(1 * width, 0.3333333f * height), new PointF(1 * width, 0 * height),
                new PointF(0.75f * width, 0 * height)});
        pList.add(new PointF[]{new PointF(0 * width, 0.6666667f * height),
                new PointF(0 * width, 0.3333333f * height), new PointF(0.3333333f * width, 0.3333333f * height),
                new PointF(0.3333333f * width, 0.6666667f * height)});
        pList.add(new PointF[]{new PointF(0.3333333f * width, 0.6666667f * height),
                new PointF(0.6666667f * width, 0.6666667f * height), new PointF(0.6666667f * width, 0.3333333f * height),
                new PointF(0.3333333f * width, 0.3333333f * height)});
        pList.add(new PointF[]{new PointF(0.6666667f * width, 0.6666667f * height),
                new PointF(1 * width, 0.6666667f * height), new PointF(1 * width, 0.3333333f * height),
                new PointF(0.6666667f * width, 0.3333333f * height)});
        // The two bottom tiles split at half the width, so they do not line up with the
        // third-width edges of the middle row.
        pList.add(new PointF[]{new PointF(0 * width, 1 * height),
                new PointF(0 * width, 0.6666667f * height), new PointF(0.5f * width, 0.6666667f * height),
                new PointF(0.5f * width, 1 * height)});
        pList.add(new PointF[]{new PointF(0.5f * width, 1 * height),
                new PointF(1 * width, 1 * height), new PointF(1 * width, 0.6666667f * height),
                new PointF(0.5f * width, 0.6666667f * height)});
        set = new TileSet(pList);
        // After this call cells holds nine sets, each with nine polygons; create returns this
        // layout for kind 9 when mosaic is false.
        cells.add(set);
    }

}
