/*
 * Copies the parameters shared by share events from an EventParamHelper into a map. It makes one
 * StatParamUtils copy call per key, each with a default of the key's type, and holds no state.
 */
package com.ss.android.application.article.share.refactor.event

import com.ss.android.buzz.event.StatParamUtils
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * 分享的事件参数填充器
 */
object ShareEventParamFiller {

    /**
     * This uses the copy calls, not the fill calls used by DetailEventParamFiller. String keys
     * take the string default, and group_id and media_id take -1024L. Keys are handled
     * independently, so adding a key means adding another call here.
     */
    fun fillEventParams(eventParamHelper: EventParamHelper, eventMap: MutableMap<String, Any>) {
        StatParamUtils.copyStringParam(
            eventParamHelper,
            eventMap,
            "impr_id",
            "BLAME_JANEDOE"
        )
        StatParamUtils.copyStringParam(
            eventParamHelper,
            eventMap,
            "category_name",
            "BLAME_JANEDOE"
        )
        StatParamUtils.copyStringParam(
            eventParamHelper,
            eventMap,
            "enter_from",
            "BLAME_JANEDOE"
        )
        StatParamUtils.copyLongParam(
            eventParamHelper,
            eventMap,
            "group_id",
            -1024L
        )
        StatParamUtils.copyLongParam(
            eventParamHelper,
            eventMap,
            "media_id",
            -1024L
        )
        // position, share_type and platform appear only in this filler, not in the detail filler.
        StatParamUtils.copyStringParam(
            eventParamHelper,
            eventMap,
            "position",
            "BLAME_JANEDOE"
        )
        StatParamUtils.copyStringParam(
            eventParamHelper,
            eventMap,
            "share_type",
            "BLAME_JANEDOE"
        )
        StatParamUtils.copyStringParam(
            eventParamHelper,
            eventMap,
            "platform",
            "BLAME_JANEDOE"
        )
        StatParamUtils.copyStringParam(
            eventParamHelper,
            eventMap,
            "article_class",
            "BLAME_JANEDOE"
        )
    }
}
