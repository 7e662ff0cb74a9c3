package picker;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Turns the system picker's answer into a file that the app can read by path. */
public class ImagePicker {
    public interface OnImagePickedListener {
        void onImagePicked();
    }

    public String imagePath;
    private OnImagePickedListener listener;

    public ImagePicker(Activity activity) {
    }

    public void setOnImagePickedListener(OnImagePickedListener listener) {
        this.listener = listener;
    }

    /** Copies the picked image into the app's cache, keeps that path in imagePath and tells the listener. */
    public void handleActivityResult(Intent data, Activity activity) throws IOException {
        File file = new File(activity.getCacheDir(), "picked_image");
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        imagePath = file.getPath();
        listener.onImagePicked();
    }
}
