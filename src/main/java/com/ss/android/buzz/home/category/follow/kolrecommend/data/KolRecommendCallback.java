/*
 * Receives the outcome of a recommendation load: either the result with its has-more flag, or the
 * exception.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.data;

public interface KolRecommendCallback {
    void onSuccess(KolRecommendResult result, boolean hasMore);

    void onError(Exception e);

}
