package mlkit.internal;

import android.os.Handler;
import android.os.Looper;

/** Holds the one Handler bound to the main looper. */
final class MainThreadHolder {
    private static MainThreadHolder instance;

    final Handler handler = new Handler(Looper.getMainLooper());

    static synchronized MainThreadHolder getInstance() {
        if (instance == null) {
            instance = new MainThreadHolder();
        }
        return instance;
    }
}
