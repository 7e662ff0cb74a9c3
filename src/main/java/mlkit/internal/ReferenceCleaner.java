package mlkit.internal;

/** Holds only the CleanupCallback interface. */
final class ReferenceCleaner {

    /** Runs the cleanup action at most once. */
    interface CleanupCallback {
        void cleanUp();
    }
}
