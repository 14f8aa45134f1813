/*
 * Data source contract for recommended users. fetch, fetchMore and fetchRecommend deliver a
 * KolRecommendResult through KolRecommendCallback, while getResult exposes the current result.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.data;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface KolRecommendRepository {

    KolRecommendResult getResult();

    /**
     * 载入数据
     */
    void fetch(KolRecommendCallback callback);

    /**
     * 加载数据
     */
    void loadMore();

    /**
     * 刷新数据
     */
    void refresh();

    void fetchMore(KolRecommendCallback callback);

    /**
     * Takes a Kotlin Function0 returning Unit, so a Java lambda passed here must return
     * Unit.INSTANCE.
     */
    void runAfterLoad(Function0<Unit> runnable);

    void setTrackParams(Map<String, Object> trackParams);

    void reportEvent(final Map<String, String> trackParams);

    void fetchRecommend(int offset, int count, long impr_id, int sessionNumber, KolRecommendCallback callback);
}
