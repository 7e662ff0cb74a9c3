/*
 * One public int constant, inlined by readers, so edits require recompiling them.
 */
package app.resources;

/**
 * Resource identifiers.
 */
public final class IdValueOne {

    public static final int toolIconSize = 2131166049;
}
