/*
 * Gives the app an id that stays the same across runs. The first call makes a random UUID and
 * stores it in a private preferences file, and later calls read it back. It is registered as a
 * Firebase component that needs Context and ComponentDependency, but the factory uses only
 * Context.
 */
package mlkit.internal;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.RecentlyNonNull;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.UUID;

/** Provides a persistent instance id for the app. */
public class InstanceIdProvider {
    @RecentlyNonNull
    public static final Component<?> COMPONENT =
            Component.builder(InstanceIdProvider.class)
                    .add(Dependency.required(ComponentDependency.class))
                    .add(Dependency.required(Context.class))
                    .factory(container -> new InstanceIdProvider(container.get(Context.class)))
                    .build();

    private final Context context;

    private InstanceIdProvider(Context context) {
        this.context = context;
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences("com.google.mlkit.internal", Context.MODE_PRIVATE);
    }

    /** 读取实例Id */
    @RecentlyNonNull
    public synchronized String getInstanceId() {
        // Because the method is synchronized, two first calls on the same instance cannot both
        // miss and store different ids.
        String instanceId = getPreferences().getString("ml_sdk_instance_id", null);
        if (instanceId != null) {
            return instanceId;
        }
        String newInstanceId = UUID.randomUUID().toString();
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new id for the next read.
        getPreferences().edit().putString("ml_sdk_instance_id", newInstanceId).apply();
        return newInstanceId;
    }
}
