/*
 * Checks that InstanceIdProvider, obtained from a Firebase ComponentRuntime that also registers
 * the application Context and a ComponentDependency, returns one non-null instance id. The id must
 * stay the same for repeated calls and for a provider from a second, separately built runtime.
 */
package mlkit.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstanceIdProviderTest {

    private static InstanceIdProvider provider() {
        Context context = RuntimeEnvironment.getApplication();
        // Runnable::run is the executor given to the runtime, so work the runtime hands off runs
        // at once on the calling thread.
        ComponentRuntime runtime = ComponentRuntime.builder(Runnable::run)
                .addComponent(Component.of(context, Context.class))
                .addComponent(Component.of(new ComponentDependency(), ComponentDependency.class))
                .addComponent(InstanceIdProvider.COMPONENT)
                .build();
        return runtime.get(InstanceIdProvider.class);
    }

    @Test
    public void instanceIdStaysTheSame() {
        InstanceIdProvider provider = provider();
        String id = provider.getInstanceId();
        assertNotNull(id);
        assertEquals(id, provider.getInstanceId());
        // provider() builds a new runtime, so this checks the id outlives a single provider
        // object.
        assertEquals(id, provider().getInstanceId());
    }
}
