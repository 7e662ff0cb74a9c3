/*
 * Builds layouts that split a width-by-height area into polygons grouped in TileSets. create
 * dispatches on kind to a subclass whose constructor fills cells, or, when mosaic is set, to
 * createVariant. createVariant builds a VariantLayouts, copies one of its sets into an otherwise
 * empty layout, and writes the static scale. rects turns flat groups of four fractions into
 * rectangle polygons. resourceIds and scale are static, so every layout shares them, and the last
 * createVariant call decides scale.
 */
package app.layout;

import android.graphics.PointF;

import pattern.PatternKinds;

import java.util.ArrayList;
import java.util.List;

//平铺布局。
public class TileLayout {
    //绘制比例，由createVariant按布局类型设置。
    public static float scale = 1.0f;
    //每一组对应的图案资源ID列表。
    static public int[][] resourceIds;
    static {
        // Row g-1 lists the pattern constants for group g. Row lengths differ (12, 16, 22, 18, 21,
        // 13, 10, 16 and 9), so an index must be checked against its own row's length.
        resourceIds = new int[][] {
                new int[] {PatternKinds.GROUP1_ITEM1,PatternKinds.GROUP1_ITEM2,PatternKinds.GROUP1_ITEM3,PatternKinds.GROUP1_ITEM4,PatternKinds.GROUP1_ITEM5,PatternKinds.GROUP1_ITEM6,PatternKinds.GROUP1_ITEM7,PatternKinds.GROUP1_ITEM8,PatternKinds.GROUP1_ITEM9,PatternKinds.GROUP1_ITEM10,PatternKinds.GROUP1_ITEM11,PatternKinds.GROUP1_ITEM12},
                new int[] {PatternKinds.GROUP2_ITEM1,PatternKinds.GROUP2_ITEM2,PatternKinds.GROUP2_ITEM3,PatternKinds.GROUP2_ITEM4,PatternKinds.GROUP2_ITEM5,PatternKinds.GROUP2_ITEM6,PatternKinds.GROUP2_ITEM7,PatternKinds.GROUP2_ITEM8,PatternKinds.GROUP2_ITEM9,PatternKinds.GROUP2_ITEM10,PatternKinds.GROUP2_ITEM11,PatternKinds.GROUP2_ITEM12,PatternKinds.GROUP2_ITEM13,PatternKinds.GROUP2_ITEM14,PatternKinds.GROUP2_ITEM15,PatternKinds.GROUP2_ITEM16},
                new int[] {PatternKinds.GROUP3_ITEM1,PatternKinds.GROUP3_ITEM2,PatternKinds.GROUP3_ITEM3,PatternKinds.GROUP3_ITEM4,PatternKinds.GROUP3_ITEM5,PatternKinds.GROUP3_ITEM6,PatternKinds.GROUP3_ITEM7,PatternKinds.GROUP3_ITEM8,PatternKinds.GROUP3_ITEM9,PatternKinds.GROUP3_ITEM10,PatternKinds.GROUP3_ITEM11,PatternKinds.GROUP3_ITEM12,PatternKinds.GROUP3_ITEM13,PatternKinds.GROUP3_ITEM14,PatternKinds.GROUP3_ITEM15,PatternKinds.GROUP3_ITEM16,PatternKinds.GROUP3_ITEM17,PatternKinds.GROUP3_ITEM18,PatternKinds.GROUP3_ITEM19,PatternKinds.GROUP3_ITEM20,PatternKinds.GROUP3_ITEM21,PatternKinds.GROUP3_ITEM22},
                new int[] {PatternKinds.GROUP4_ITEM1,PatternKinds.GROUP4_ITEM2,PatternKinds.GROUP4_ITEM3,PatternKinds.GROUP4_ITEM4,PatternKinds.GROUP4_ITEM5,PatternKinds.GROUP4_ITEM6,PatternKinds.GROUP4_ITEM7,PatternKinds.GROUP4_ITEM8,PatternKinds.GROUP4_ITEM9,PatternKinds.GROUP4_ITEM10,PatternKinds.GROUP4_ITEM11,PatternKinds.GROUP4_ITEM12,PatternKinds.GROUP4_ITEM13,PatternKinds.GROUP4_ITEM14,PatternKinds.GROUP4_ITEM15,PatternKinds.GROUP4_ITEM16,PatternKinds.GROUP4_ITEM17,PatternKinds.GROUP4_ITEM18},
                new int[] {PatternKinds.GROUP5_ITEM1,PatternKinds.GROUP5_ITEM2,PatternKinds.GROUP5_ITEM3,PatternKinds.GROUP5_ITEM4,PatternKinds.GROUP5_ITEM5,PatternKinds.GROUP5_ITEM6,PatternKinds.GROUP5_ITEM7,PatternKinds.GROUP5_ITEM8,PatternKinds.GROUP5_ITEM9,PatternKinds.GROUP5_ITEM10,PatternKinds.GROUP5_ITEM11,PatternKinds.GROUP5_ITEM12,PatternKinds.GROUP5_ITEM13,PatternKinds.GROUP5_ITEM14,PatternKinds.GROUP5_ITEM15,PatternKinds.GROUP5_ITEM16,PatternKinds.GROUP5_ITEM17,PatternKinds.GROUP5_ITEM18,PatternKinds.GROUP5_ITEM19,PatternKinds.GROUP5_ITEM20,PatternKinds.GROUP5_ITEM21},
                new int[] {PatternKinds.GROUP6_ITEM1,PatternKinds.GROUP6_ITEM2,PatternKinds.GROUP6_ITEM3,PatternKinds.GROUP6_ITEM4,PatternKinds.GROUP6_ITEM5,PatternKinds.GROUP6_ITEM6,PatternKinds.GROUP6_ITEM7,PatternKinds.GROUP6_ITEM8,PatternKinds.GROUP6_ITEM9,PatternKinds.GROUP6_ITEM10,PatternKinds.GROUP6_ITEM11,PatternKinds.GROUP6_ITEM12,PatternKinds.GROUP6_ITEM13},
                new int[] {PatternKinds.GROUP7_ITEM1,PatternKinds.GROUP7_ITEM2,PatternKinds.GROUP7_ITEM3,PatternKinds.GROUP7_ITEM4,PatternKinds.GROUP7_ITEM5,PatternKinds.GROUP7_ITEM6,PatternKinds.GROUP7_ITEM7,PatternKinds.GROUP7_ITEM8,PatternKinds.GROUP7_ITEM9,PatternKinds.GROUP7_ITEM10},
                new int[] {PatternKinds.GROUP8_ITEM1,PatternKinds.GROUP8_ITEM2,PatternKinds.GROUP8_ITEM3,PatternKinds.GROUP8_ITEM4,PatternKinds.GROUP8_ITEM5,PatternKinds.GROUP8_ITEM6,PatternKinds.GROUP8_ITEM7,PatternKinds.GROUP8_ITEM8,PatternKinds.GROUP8_ITEM9,PatternKinds.GROUP8_ITEM10,PatternKinds.GROUP8_ITEM11,PatternKinds.GROUP8_ITEM12,PatternKinds.GROUP8_ITEM13,PatternKinds.GROUP8_ITEM14,PatternKinds.GROUP8_ITEM15,PatternKinds.GROUP8_ITEM16},
                new int[] {PatternKinds.GROUP9_ITEM1,PatternKinds.GROUP9_ITEM2,PatternKinds.GROUP9_ITEM3,PatternKinds.GROUP9_ITEM4,PatternKinds.GROUP9_ITEM5,PatternKinds.GROUP9_ITEM6,PatternKinds.GROUP9_ITEM7,PatternKinds.GROUP9_ITEM8,PatternKinds.GROUP9_ITEM9}
        };
    }
    //分割区域的定义：TileSet的列表。
    //每个TileSet包含一组多边形，每个多边形是PointF[]。
    public List cells;
    //创建某种布局。
    //入参kind为布局类型，mosaic为true时改为创建变体布局。
    public static TileLayout create(int kind, int width, int height, boolean mosaic) {
        // When mosaic is true, kind goes to createVariant unchanged, and that path never returns
        // null; an unknown kind yields a layout with no sets instead.
        if (mosaic)
        {
            return createVariant(kind, width, height);
        }
        else if (kind == 1) {
            return new GridLayoutSimple(width,height);
        }
        else if (kind == 2) {
            return new GridLayoutComplex(width,height);
        }
        else if (kind == 3)
        {
            return new ThreeColumnLayout(width,height);
        }
        else if (kind == 4)
        {
            return new FourCellLayout(width,height);
        }
        else if (kind == 5)
        {
            return new FiveCellLayout(width,height);
        }
        else if (kind == 6)
        {
            return new SixCellLayout(width,height);
        }
        else if (kind == 7)
        {
            return new SevenCellLayout(width,height);
        }
        else if (kind == 8)
        {
            return new EightCellLayout(width,height);
        }
        else if (kind == 9)
        {
            // Kind 9 gives the nine fixed sets built by MosaicLayout.
            return new MosaicLayout(width,height);
        }
        else if (kind == 10)
        {
            return new TenCellLayout(width,height);
        }
        // Without mosaic, any kind outside 1 to 10 returns null, so callers must check the result
        // before reading cells.
        return null;
    }
    //创建某种变体。
    //从VariantLayouts中按kind选取一个TileSet，并设置绘制比例。
    public static TileLayout createVariant(int kind,int width, int height) {
        //空组合布局。
        TileLayout gl = new TileLayout();
        gl.cells = new ArrayList<TileSet>();
        //生成基本布局。
        TileLayout ref = new VariantLayouts(width,height);
        // Kind 1 is tested with a plain if, but the following test is for kind 2, so at most one
        // branch still runs.
        if (kind == 1) {
            gl.cells.add(ref.cells.get(0));
            // scale is static, so this value stays in force for all later drawing until another
            // createVariant call changes it; create without mosaic never resets it.
            scale = 0.7f;
        }
        if (kind == 2)
        {
            //根据宽高关系选择。
            if  (height > width) {
                // Portrait areas take set 2, while landscape and square ones take set 1. For
                // example, 1080x1920 picks 2, and both 1920x1080 and 1000x1000 pick 1.
                gl.cells.add(ref.cells.get(2));
            }
            else {
                gl.cells.add(ref.cells.get(1));
            }
            scale = 1.0f;
        }
        else if (kind == 3)
        {
            gl.cells.add(ref.cells.get(3));
            scale = 0.95f;
        }
        else if (kind == 4)
        {
            gl.cells.add(ref.cells.get(4));
            scale = 1f;
        }
        else if (kind == 5)
        {
            gl.cells.add(ref.cells.get(5));
            scale = 0.95f;
        }
        else if (kind == 6)
        {
            // The same portrait test chooses set 6 for height greater than width and set 7
            // otherwise.
            if  (height > width) {
                gl.cells.add(ref.cells.get(6));
            }
            else {
                gl.cells.add(ref.cells.get(7));
            }
            scale = 1f;
        }
        else if (kind == 7)
        {
            // Here a portrait area picks set 8, and a landscape or square one picks set 9.
            if  (height > width) {
                gl.cells.add(ref.cells.get(8));
            }
            else {
                gl.cells.add(ref.cells.get(9));
            }
            scale = 1f;
        }
        else if (kind == 8)
        {
            gl.cells.add(ref.cells.get(10));
            scale = 1.0f;
        }
        else if (kind == 9)
        {
            gl.cells.add(ref.cells.get(11));
            scale = 1.0f;
        }
        else if (kind == 10)
        {
            gl.cells.add(ref.cells.get(12));
            scale = 1.0f;
        }
        // For a kind outside 1 to 10 no branch runs, so the layout has an empty cells list and
        // scale keeps its previous value.
        return gl;
    }
    // A TileSet of rectangles, four numbers each: left, top, right and bottom as fractions of width
    // and height. Corners run top-left, bottom-left, bottom-right, top-right, as in GridLayoutSimple.
    static TileSet rects(int width, int height, float... f) {
        List<PointF[]> polygons = new ArrayList<>();
        // f is read four numbers at a time, so its length must be a multiple of four; leftover
        // numbers make the reads run past the end and throw. An empty f gives a set with no
        // polygons.
        for (int i = 0; i < f.length; i += 4) {
            // For example, rects(200, 100, 0f, 0f, 0.5f, 1f) yields (0,0), (0,100), (100,100) and
            // (100,0), the left half of the area.
            polygons.add(new PointF[]{new PointF(width*f[i], height*f[i+1]), new PointF(width*f[i], height*f[i+3]),
                    new PointF(width*f[i+2], height*f[i+3]), new PointF(width*f[i+2], height*f[i+1])});
        }
        return new TileSet(polygons);
    }
}
