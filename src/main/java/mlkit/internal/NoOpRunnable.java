/*
 * One shared Runnable, NO_OP, whose run does nothing; the private constructor prevents other
 * instances.
 */
package mlkit.internal;

/** Runnable that does nothing. */
final class NoOpRunnable implements Runnable {
    static final Runnable NO_OP = new NoOpRunnable();

    private NoOpRunnable() { }

    @Override
    public final void run() {}
}
