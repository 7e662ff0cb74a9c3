/*
 * Exposes the bgphotos_back drawable id as backIcon.
 */
package res;

import com.lorrolin.auto.background.changer.R;

public final class Drawables {
    public static final int backIcon = R.drawable.bgphotos_back;
}
