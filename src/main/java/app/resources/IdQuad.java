package app.resources;

/**
 * Resource identifiers.
 */
public final class IdQuad {

    /**
     * Compile-time constants; callers hold copies, so changes require recompiling them.
     */
    public static final int firstId = 2131820928;

    public static final int secondId = 2131820929;

    public static final int thirdId = 2131820930;

    public static final int fourthId = 2131820935;
}
