/*
 * Contract for trends topic pages: recognizing trends bundles and engine params, setting a refresh
 * interval, and checking whether a TrendsModel is eligible.
 */
package com.bytedance.i18n.business.topic.refactor.trends;

import android.os.Bundle;

import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam;
import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsModel;

import kotlin.coroutines.Continuation;

public interface TopicTrendsService {
    /**
     * The Boolean result comes back through the Kotlin Continuation, and the returned Object is
     * either that value or a suspension marker.
     */
    Object checkTrendsEligibility(TrendsModel trendsModel, Continuation<? super Boolean> continuation);

    boolean isTrendsBundle(Bundle bundle);

    boolean isTrendsParam(JigsawCoreEngineParam jigsawCoreEngineParam);

    void setRefreshInterval(long interval);
}
