package drawing;

import android.graphics.Path;

/**
 * One finished stroke: its path in bitmap pixels, mode, tint color and width.
 */
public class BrushStroke {
    public Path path;
    public int mode;
    public int color;
    public float width;
}
