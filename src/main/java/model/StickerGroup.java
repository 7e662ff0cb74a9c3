package model;

import java.util.ArrayList;

/** A sticker folder under "sticker/": its name, its icon path and its stickers. */
public class StickerGroup {
    private String name;
    private String icon;
    private ArrayList<Sticker> stickers;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public ArrayList<Sticker> getStickers() {
        return stickers;
    }

    public void setStickers(ArrayList<Sticker> stickers) {
        this.stickers = stickers;
    }
}
