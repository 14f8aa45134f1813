package com.ss.android.application.article.feed.view;

/**
 * Told when a tab of a {@link FeedTabLayout} is selected, left, selected again, or preloaded.
 */
public interface FeedTabListener {
    void onTabSelected(FeedTabItem tab);

    default void onTabUnselected(FeedTabItem tab) {
    }

    void onTabReselected(FeedTabItem tab);

    default void onTabPreloaded(FeedTabItem tab) {
    }
}
