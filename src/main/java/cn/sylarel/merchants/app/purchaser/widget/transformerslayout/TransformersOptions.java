/*
 * Immutable settings for TransformersLayout. The Builder collects values and build() copies each
 * into a final field, so changing a Builder afterwards does not alter options already built. Unset
 * values default to 2 lines, 5 columns, paging off and zero for every scroll-bar setting.
 */
package cn.sylarel.merchants.app.purchaser.widget.transformerslayout;

/** How a TransformersLayout lays out its icons: rows, columns per page, paging and its scroll bar. */
public class TransformersOptions {
    /**
     * Upper bound on the grid's rows; TransformersLayout uses fewer when the items do not fill
     * them.
     */
    public final int lines;
    /**
     * Columns per page; TransformersLayout divides its width by this, treating 0 as 1.
     */
    public final int spanCount;
    public final boolean pagingMode;
    public final int scrollBarWidth;
    public final int scrollBarHeight;
    public final float scrollBarRadius;
    public final int scrollBarTopMargin;
    public final int scrollBarTrackColor;

    /**
     * Private, so instances come only from Builder.build().
     */
    private TransformersOptions(Builder b) {
        lines = b.lines;
        spanCount = b.spanCount;
        pagingMode = b.pagingMode;
        scrollBarWidth = b.scrollBarWidth;
        scrollBarHeight = b.scrollBarHeight;
        scrollBarRadius = b.scrollBarRadius;
        scrollBarTopMargin = b.scrollBarTopMargin;
        scrollBarTrackColor = b.scrollBarTrackColor;
    }

    public static class Builder {
        /**
         * No setter checks its value; zero or negative counts pass through as given.
         */
        private int lines = 2;
        private int spanCount = 5;
        private boolean pagingMode;
        private int scrollBarWidth;
        private int scrollBarHeight;
        private float scrollBarRadius;
        private int scrollBarTopMargin;
        private int scrollBarTrackColor;

        public Builder lines(int lines) {
            this.lines = lines;
            return this;
        }

        public Builder spanCount(int spanCount) {
            this.spanCount = spanCount;
            return this;
        }

        public Builder pagingMode(boolean pagingMode) {
            this.pagingMode = pagingMode;
            return this;
        }

        public Builder scrollBarWidth(int scrollBarWidth) {
            this.scrollBarWidth = scrollBarWidth;
            return this;
        }

        public Builder scrollBarHeight(int scrollBarHeight) {
            this.scrollBarHeight = scrollBarHeight;
            return this;
        }

        public Builder scrollBarRadius(float scrollBarRadius) {
            this.scrollBarRadius = scrollBarRadius;
            return this;
        }

        public Builder scrollBarTopMargin(int scrollBarTopMargin) {
            this.scrollBarTopMargin = scrollBarTopMargin;
            return this;
        }

        public Builder scrollBarTrackColor(int scrollBarTrackColor) {
            this.scrollBarTrackColor = scrollBarTrackColor;
            return this;
        }

        /**
         * Each call makes a new instance, so one Builder can produce several option sets.
         */
        public TransformersOptions build() {
            return new TransformersOptions(this);
        }
    }
}
