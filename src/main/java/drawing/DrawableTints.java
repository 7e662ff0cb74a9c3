package drawing;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public final class DrawableTints {
    /** The swatch drawable that each color button tints with its own color. */
    public static Drawable tintedDrawable(Context ctx, int drawableResId) {
        return ContextCompat.getDrawable(ctx, drawableResId);
    }
}
