/*
 * A single public int constant; readers inline it, so changes need recompiling.
 */
package app.resources;

/**
 * Resource identifiers.
 */
public final class IdSingle {

    public static final int optionsMenu = 2131558402;
}
