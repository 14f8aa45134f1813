/*
 * Gathers the statistic parameters of a vote result into a fresh map, filled from the event param
 * helper by the article tracker, direct key copies and two providers taken from the class
 * registry, then attaches the map to the event.
 */
package com.ss.android.buzz.section.mediacover.vote

import com.bytedance.i18n.business.home.api.params.HomeParamsProvider
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.location.api.params.LocationParamsProvider
import com.ss.android.buzz.article.event.ArticleEventTracker
import com.ss.android.buzz.event.StatParamUtils
import com.ss.android.framework.statistic.params.EventParamHelper

object VoteParamsBuilder {

    @JvmStatic
    fun buildParams(voteResultEvent: VoteResultEvent, eventParamHelper: EventParamHelper) {
        val map = mutableMapOf<String, Any>()
        ArticleEventTracker.fillCommonParams(eventParamHelper, map)
        ArticleEventTracker.fillArticleParams(eventParamHelper, map)
        StatParamUtils.copyStringParam(
            eventParamHelper,
            map,
            "category_name",
            "BLAME_JANEDOE"
        )
        StatParamUtils.copyStringParam(
            eventParamHelper,
            map,
            "topic_id",
            "0"
        )
        StatParamUtils.copyStringParamAs(
            eventParamHelper,
            map,
            "vote_position",
            "position",
            "BLAME_JANEDOE"
        )
        // Both providers are looked up through ClassRegistry on every call and write into the same
        // map as the earlier fills.
        ClassRegistry.require(LocationParamsProvider::class.java, 639, 2).fillParams(eventParamHelper, map)
        ClassRegistry.require(HomeParamsProvider::class.java, 491, 1).fillParams(eventParamHelper, map)
        // Hands the finished map to the event; VoteResultEvent calls this from its init, before
        // its own ids are set.
        voteResultEvent.addParams(map)
    }

}
