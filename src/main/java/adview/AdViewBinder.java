package adview;

/** Binds a loaded native ad into a list row's ad holder; the holder keeps one from its creation. */
public final class AdViewBinder {
}
