// Stand-in for the maker's impression library: a view that tells its manager when it is shown or hidden.
package com.bytedance.article.common.impression;

public interface ImpressionView {
    /** Starts recording the item for the manager while this view is visible. */
    void bindImpression(ImpressionManager<?> manager, ImpressionGroup group, Object item);

    boolean isAttached();

    /** Starts and ends the impression as this view comes on screen and leaves it. */
    void bindImpression(Impression impression);
}
