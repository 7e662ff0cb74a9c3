package tools;

import android.content.Context;
import android.graphics.Bitmap;

import com.lorrolin.backgroundphotos.view.StickerView;
import com.lorrolin.common.StoreManager;

public final class StickerFactory {
    /** The cut-out as a sticker; with no cut-out stored (null), the current photo is the sticker. */
    public static StickerView.Sticker createSticker(Bitmap bitmap, Context context) {
        return new StickerView.Sticker(bitmap != null ? bitmap : StoreManager.getCurrentBitmap(context));
    }
}
