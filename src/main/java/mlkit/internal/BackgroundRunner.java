package mlkit.internal;

/** Body of the threads NamedThreadFactory makes. */
final class BackgroundRunner {

    static void runTask(Runnable runnable) {
        runnable.run();
    }
}
