/*
 * Names the two drip help drawables, drip_help_drag and drip_help_move.
 */
package resources;

import com.lorrolin.auto.background.changer.R;

public final class ImageIds {
    public static final int DRIP_HELP_IMAGE = R.drawable.drip_help_drag;
    public static final int BG_HELP_IMAGE = R.drawable.drip_help_move;
}
