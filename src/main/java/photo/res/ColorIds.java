/*
 * Gives the three filter group colour resources short names; each constant is just its R.color id.
 */
package photo.res;

import com.lorrolin.auto.background.changer.R;

public final class ColorIds {
    public static final int bestGroup = R.color.filter_best_group;
    public static final int filmGroup = R.color.filter_film_group;
    public static final int colorGroup = R.color.filter_color_group;
}
