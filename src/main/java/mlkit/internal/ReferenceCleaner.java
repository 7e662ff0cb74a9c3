package mlkit.internal;

/** Runs an action when a registered referent is collected. */
final class ReferenceCleaner {

    /** Runs the cleanup action at most once. */
    interface CleanupCallback {
        void cleanUp();
    }
}
