package policy;

/**
 * How the PDF view scales a page: to the view's width, to its height, or so that the whole page
 * fits both.
 */
public enum FitPolicy {
    WIDTH,
    HEIGHT,
    BOTH
}
