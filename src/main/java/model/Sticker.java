package model;

import java.io.Serializable;

/** One sticker: its asset path relative to "sticker/" and whether it is selected. */
public class Sticker implements Serializable {
    private String path;
    private boolean selected;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
