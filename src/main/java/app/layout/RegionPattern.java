package app.layout;

// Attaches a pattern (a pattern.PatternKind mask drawable) to the polygon at index of its TileSet.
public class RegionPattern {
    public final int index;
    public final int pattern;
    public RegionPattern(int index, int pattern) {
        this.index = index;
        this.pattern = pattern;
    }
}
