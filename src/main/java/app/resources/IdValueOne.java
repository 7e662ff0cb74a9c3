package app.resources;

/**
 * Resource identifiers.
 */
public final class IdValueOne {

    /**
     * Constant value is inlined into callers; dependents need recompiling after changes.
     */
    public static final int itemId = 2131166049;
}
