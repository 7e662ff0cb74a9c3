/*
 * Holds fixed integer identifiers for three array resources as public constants.
 */
package app.resources;

/**
 * Resource identifiers.
 */
public final class ArrayIds {

    public static final int toolIcons = 2130903040;

    public static final int toolLabels = 2130903042;

    public static final int colors = 2130903043;
}
