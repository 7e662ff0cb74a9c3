/*
 * Holds one public int constant; readers inline it and must be recompiled.
 */
package app.resources;

/**
 * Resource identifiers.
 */
public final class IdValues {

    public static final int selectedToolColor = 2131099864;
}
