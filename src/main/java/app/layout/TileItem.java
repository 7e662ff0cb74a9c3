package app.layout;

// Element of TileSet.items.
class TileItem {
}
