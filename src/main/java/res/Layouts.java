/*
 * Exposes the bgphotos activity and item layout ids.
 */
package res;

import com.lorrolin.auto.background.changer.R;

public final class Layouts {
    public static final int activityBgPhotos = R.layout.bgphotos_activity;
    public static final int item = R.layout.bgphotos_item;
}
