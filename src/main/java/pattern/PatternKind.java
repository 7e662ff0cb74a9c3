/*
 * Gives the layout_pattern2 to layout_pattern12 drawable ids constant names that spell out the
 * ordinal of the cell they serve.
 */
package pattern;

import com.lorrolin.auto.background.changer.R;

/** Mask drawables of RegionPattern: the pattern of GridLayoutSimple cell N, opaque where the photo shows. */
public final class PatternKind {
    /**
     * Numbering starts at the second cell, because this class holds no first-cell constant; the N
     * in each name equals the number in its drawable name.
     */
    public static final int SECOND_CELL_PATTERN = R.drawable.layout_pattern2;
    public static final int THIRD_CELL_PATTERN = R.drawable.layout_pattern3;
    public static final int FOURTH_CELL_PATTERN = R.drawable.layout_pattern4;
    public static final int FIFTH_CELL_PATTERN = R.drawable.layout_pattern5;
    public static final int SIXTH_CELL_PATTERN = R.drawable.layout_pattern6;
    public static final int SEVENTH_CELL_PATTERN = R.drawable.layout_pattern7;
    public static final int EIGHTH_CELL_PATTERN = R.drawable.layout_pattern8;
    public static final int NINTH_CELL_PATTERN = R.drawable.layout_pattern9;
    public static final int TENTH_CELL_PATTERN = R.drawable.layout_pattern10;
    public static final int ELEVENTH_CELL_PATTERN = R.drawable.layout_pattern11;
    public static final int TWELFTH_CELL_PATTERN = R.drawable.layout_pattern12;
}
