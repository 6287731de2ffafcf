/*
 * Holds the layout resource a native ad is drawn into and the view ids of its title, body, icon,
 * media, options and call-to-action parts. A Builder collects them and build() copies them into
 * final fields, renaming some as it goes.
 */
package app.screen;

/** The layout a native ad is rendered into, and the ids of its parts. */
public final class NativeAdLayout {
    public final int layoutId;
    public final int titleViewId;
    public final int bodyViewId;
    public final int iconViewId;
    public final int mediaViewId;
    public final int optionsViewId;
    public final int ctaViewId;

    /**
     * The builder's mediaViewContainerId becomes mediaViewId here, and each other xxxId becomes
     * xxxViewId.
     */
    NativeAdLayout(Builder b) {
        layoutId = b.layoutId;
        titleViewId = b.titleId;
        bodyViewId = b.bodyId;
        iconViewId = b.iconId;
        mediaViewId = b.mediaViewContainerId;
        optionsViewId = b.optionsId;
        ctaViewId = b.ctaId;
    }

    public static final class Builder {
        public final int layoutId;
        public int titleId;
        public int bodyId;
        public int iconId;
        public int mediaViewContainerId;
        public int optionsId;
        public int ctaId;

        /**
         * Only the layout id is required. Any part id left unset stays 0.
         */
        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public NativeAdLayout build() {
            return new NativeAdLayout(this);
        }
    }
}
