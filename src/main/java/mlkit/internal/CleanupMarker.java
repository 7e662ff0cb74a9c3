package mlkit.internal;

/** Marker type of the unused CleanupReference parameter. */
final class CleanupMarker {}
