/*
 * Holds one partition of an area as a list of polygons, together with a selected-region index that
 * starts at -1, per-region items and patterns, and optional segment arrays. Its accessors check
 * indexes against polygons or segments before use.
 */
package app.layout;

import java.util.ArrayList;
import java.util.List;

//一组多边形，构成一种具体的区域划分。
public class TileSet {
    public List polygons;
    public TileSet(List polygons) {
        this.polygons = polygons;
    }
    public TileSet() {
    }
    // 当前选中的区域索引
    int selectedIndex = -1;
    //项的集合。
    List<TileItem> items = new ArrayList<>();
    //分段数据，按索引取出。
    int[][] segments = null;
    public List<RegionPattern> patterns = new ArrayList<>();
    //获取当前选中的区域索引。
    public int getSelectedIndex() {
        return selectedIndex;
    }
    //按索引获取分段；未设置或越界时返回null。
    public int[] getSegment(int index) {
        if (segments!=null && index<segments.length && index>=0)
            return segments[index];
        return null;
    }
    //设置选中索引，仅在多边形数量范围内生效。
    public void setSelectedIndex(int index) {
        // An out-of-range index is ignored, so the previous selection, initially -1, stays in
        // place.
        if (index>=0 && index <polygons.size())
            selectedIndex = index;
    }
}
