package galleryutil;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import gallery.PhotoPickerGridFragment;

public class GalleryFragmentHelper {
    private static final String TAG = "gallery_fragment";

    /** Adds a new photo grid to the container; with commitNow it is in place when this returns. */
    public static PhotoPickerGridFragment addGalleryFragment(FragmentActivity activity, int containerViewId,
                                                             Bundle arguments, boolean commitNow, String tag) {
        PhotoPickerGridFragment fragment = new PhotoPickerGridFragment();
        fragment.setArguments(arguments);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction()
                .add(containerViewId, fragment, tag == null ? TAG : tag);
        if (commitNow) {
            transaction.commitNow();
        } else {
            transaction.commit();
        }
        return fragment;
    }

    /** The grid added under the default tag, or null. */
    public static PhotoPickerGridFragment findGalleryFragment(FragmentActivity activity) {
        return (PhotoPickerGridFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG);
    }
}
