/*
 * Two public int constants; callers inline them, so changes need recompiling callers.
 */
package app.resources;

/**
 * Resource identifiers.
 */
public final class IdPair {

    public static final int activityLayout = 2131492904;

    public static final int toolItemLayout = 2131492954;
}
