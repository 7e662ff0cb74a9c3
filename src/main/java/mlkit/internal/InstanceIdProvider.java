package mlkit.internal;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.RecentlyNonNull;

import java.util.UUID;

/** Provides a persistent instance id for the app. */
public class InstanceIdProvider {
    /**
     * Component registration: InstanceIdProvider is built from the container's Context and also
     * lists ComponentDependency among its dependencies.
     */
    @RecentlyNonNull
    public static final k7.d_2<?> COMPONENT =
            k7.d_2.a(InstanceIdProvider.class)
                    .b(k7.r_2.i(ComponentDependency.class))
                    .b(k7.r_2.i(Context.class))
                    .f(container -> new InstanceIdProvider(container.a(Context.class)))
                    .d();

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
        // The id is generated on first call, then read back from private preferences on every
        // later call.
        String instanceId = getPreferences().getString("ml_sdk_instance_id", null);
        if (instanceId != null) {
            return instanceId;
        }
        String newInstanceId = UUID.randomUUID().toString();
        // synchronized keeps two callers from each creating a different id between the read and
        // this write.
        getPreferences().edit().putString("ml_sdk_instance_id", newInstanceId).apply();
        return newInstanceId;
    }
}
