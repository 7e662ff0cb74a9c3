package tools;

import android.content.Context;
import android.graphics.Bitmap;

import com.lorrolin.backgroundphotos.view.StickerView;

public final class StickerFactory {
    public static StickerView.Sticker createSticker(Bitmap bitmap, Context context) {
        return new StickerView.Sticker(bitmap);
    }
}
