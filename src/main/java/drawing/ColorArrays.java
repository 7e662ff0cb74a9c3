package drawing;

import android.content.res.Resources;

public final class ColorArrays {
    /** The colors of an array resource as ARGB ints, in resource order. */
    public static int[] loadColors(Resources res, int arrayResId) {
        return res.getIntArray(arrayResId);
    }
}
