package drawing;

import android.graphics.Path;

/**
 * One finished stroke of the background-removal editor, in bitmap coordinates: type 0 erase, 1 brush,
 * 3 restore; filter is the restore filter level, -1 for none.
 */
public class Stroke {
    public Path path;
    public int type;
    public float width;
    public int filter = -1;
}
