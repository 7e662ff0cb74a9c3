/*
 * Exposes the one R.drawable id filter_lookup_amatorka as lookupAmatorka.
 */
package photo.res;

import com.lorrolin.auto.background.changer.R;

public final class DrawableIds {
    public static final int lookupAmatorka = R.drawable.filter_lookup_amatorka;
}
