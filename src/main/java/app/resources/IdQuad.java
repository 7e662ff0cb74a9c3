/*
 * Four public int constants; callers inline these values, so editing one means recompiling each
 * reader.
 */
package app.resources;

/**
 * Resource identifiers.
 */
public final class IdQuad {

    public static final int leaveMessage = 2131820928;

    public static final int leaveStay = 2131820929;

    public static final int leaveDiscard = 2131820930;

    public static final int radiusTitle = 2131820935;
}
