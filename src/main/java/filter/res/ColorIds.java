/*
 * Resource id of the default filter color, referenced from one place.
 */
package filter.res;

import com.lorrolin.auto.background.changer.R;

public final class ColorIds {
    public static final int DEFAULT_COLOR = R.color.filter_default;
}
