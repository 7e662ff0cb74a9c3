/*
 * Exposes the raw resource filter_tone_curve as the constant toneCurve.
 */
package photo.res;

import com.lorrolin.auto.background.changer.R;

public final class RawIds {
    public static final int toneCurve = R.raw.filter_tone_curve;
}
