package drawing;

/**
 * The stroke history of the background-removal editor; the editor keeps its strokes itself.
 */
public class StrokeHistory {
}
