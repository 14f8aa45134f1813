// Stand-in for the maker's impression library: a view that tells its manager when it is shown or hidden.
package com.bytedance.article.common.impression;

public interface ImpressionView {
    /** Starts recording the item for the manager while this view is visible. */
    void bindImpression(ImpressionManager<?> manager, ImpressionGroup group, Object item);

    boolean isAttached();

    /** Starts and ends the impression as this view comes on screen and leaves it. */
    void bindImpression(Impression impression);

    /** Stops the impression while the view stays on screen, as if it had left. */
    void pauseImpression();

    /** Lets the impression run again whenever the view is on screen. */
    void resumeImpression();
}
