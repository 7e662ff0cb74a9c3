package brushes;

/**
 * One entry of the brush picker: key names its icon asset, url its full image. locked stretches the
 * image over the whole background and keeps the palette; compact, tall and centered place it.
 */
public class BrushItem {
    public String key;
    public String url;
    public boolean locked;
    public boolean compact;
    public boolean tall;
    public boolean centered;

    public BrushItem(String key, String url) {
        this.key = key;
        this.url = url;
    }

    public BrushItem(String key, String url, boolean locked) {
        this(key, url);
        this.locked = locked;
    }

    public BrushItem(String key, String url, boolean compact, boolean tall, boolean centered) {
        this(key, url);
        this.compact = compact;
        this.tall = tall;
        this.centered = centered;
    }
}
