package com.ss.android.application.article.article;

import android.content.Context;

/**
 * Callers take a Context from getContext and report results through onArticleUpdated or onError.
 */
public interface ArticleCallback {
    Context getContext();
    void onArticleUpdated(int refreshType, Article data);
    void onError(Exception e);
    boolean isActive();

    /** Told when an article's list style has been read. */
    default void onListStyleParsed(int listStyle, Article article) {
    }

    /** Whether an article's repost is read with it. */
    default boolean shouldParseRepost() {
        return true;
    }
}
