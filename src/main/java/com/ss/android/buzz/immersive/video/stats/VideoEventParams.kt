package com.ss.android.buzz.immersive.video.stats

import com.ss.android.buzz.article.event.ArticleEventTracker
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The parameters that a video's play events carry, taken from the play's parameter helper into the
 * map given, or into a new one.
 */
object VideoEventParams {
    @JvmStatic
    fun fillCommonParams(helper: EventParamHelper?, map: MutableMap<String, Any?>?): MutableMap<String, Any?> =
        com.ss.android.buzz.immersive.event.fillCommonParams(helper, map ?: LinkedHashMap())

    @JvmStatic
    fun fillBasicParams(helper: EventParamHelper?, map: MutableMap<String, Any?>?): MutableMap<String, Any?> {
        val params = map ?: LinkedHashMap()
        if (helper != null) {
            ArticleEventTracker.BuzzEventLogger.fillBasicParams(helper, params)
        }
        return params
    }
}
