package app.resources;

/**
 * Resource identifiers.
 */
public final class LayoutIds {

    /**
     * Constant values are inlined into callers, so changing one requires recompiling dependents.
     */
    public static final int layoutMain = 2130903040;

    public static final int layoutSecond = 2130903042;

    public static final int layoutThird = 2130903043;
}
