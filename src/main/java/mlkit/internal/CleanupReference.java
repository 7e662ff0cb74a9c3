/*
 * Phantom reference that runs a cleanup action after its referent is collected. The shared set
 * holds the references still pending.
 */
package mlkit.internal;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

/** 幻影引用：清理时从集合中移除自身，然后执行清理动作 */
final class CleanupReference extends PhantomReference<Object> implements ReferenceCleaner.CleanupCallback {
    private final Runnable cleanupAction;
    private final Set<CleanupReference> references;

    CleanupReference(
            Object referent,
            ReferenceQueue queue,
            Set references,
            Runnable cleanupAction) {
        super(referent, queue);
        this.references = references;
        this.cleanupAction = cleanupAction;
    }

    @Override
    public final void cleanUp() {
        // Only the call that removes this reference from the set goes on, so the action runs at
        // most once.
        if (!references.remove(this)) {
            return;
        }

        clear();

        cleanupAction.run();
    }
}
