package com.ss.android.buzz.article.event

import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Fills an event's map with the post and page ids and the post's own params that the helper holds.
 */
object CommonParamsFiller {
    fun fill(helper: EventParamHelper, map: MutableMap<String, Any>) =
        ArticleEventTracker.BuzzEventLogger.putArticleParams(helper, map)
}

/**
 * Fills an event's map with the scene and source position that the helper holds.
 */
object ExtraParamsFiller {
    fun fill(helper: EventParamHelper, map: MutableMap<String, Any>) =
        ArticleEventTracker.BuzzEventLogger.fillExtraParams(helper, map)
}
