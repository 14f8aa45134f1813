/*
 * Extension functions that fill the gif_play and gif_over analytics events. Each one copies values
 * from an EventParamHelper into a new map and then hands that map to the event's combineMap. Both
 * events share the same base keys through addCommonParams. gif_over then adds its own playback,
 * preload and request-count keys.
 */
package com.ss.android.buzz.photoviewer.event

import com.ss.android.buzz.event.StatParamUtils
import com.ss.android.framework.statistic.params.EventParamHelper

fun GifPlayEvent.parseParams(helper: EventParamHelper) {
    val map = mutableMapOf<String, Any>()
    // The common keys are copied first, so both events carry the same base set.
    addCommonParams(helper, map)
    // combineMap runs last, so the event gets the map only after every key has been copied into
    // it.
    combineMap(map)
}

fun GifOverEvent.parseParams(helper: EventParamHelper) {
    val map = mutableMapOf<String, Any>()
    addCommonParams(helper, map)
    // These keys are specific to gif_over and are copied only for that event.
    StatParamUtils.copyStringParam(helper, map, "gif_play_duration", owner = "BLAME_JDOE")
    StatParamUtils.copyStringParam(helper, map, "mp4_gif_preload_duration", owner = "BLAME_JDOE")
    StatParamUtils.copyStringParam(helper, map, "mp4_or_gif", owner = "BLAME_JDOE")
    StatParamUtils.copyStringParam(helper, map, "success_count", owner = "BLAME_JDOE")
    StatParamUtils.copyStringParam(helper, map, "request_count", owner = "BLAME_JDOE")
    StatParamUtils.copyStringParam(helper, map, "wrong_video_ids", owner = "BLAME_JDOE")
    combineMap(map)
}

/**
 * Copies the keys shared by both GIF events from the helper into the caller's map. The caller owns
 * the map and must pass it in so that event-specific keys can be added afterwards.
 */
fun addCommonParams(helper: EventParamHelper, map: MutableMap<String, Any>) {
    StatParamUtils.copyStringParam(helper, map, "impr_id", owner = "BLAME_JDOE")
    StatParamUtils.copyStringParam(helper, map, "group_id", owner = "BLAME_JDOE")
    StatParamUtils.copyStringParam(helper, map, "enter_from", owner = "BLAME_JDOE")
    StatParamUtils.copyStringParam(helper, map, "category_name", owner = "BLAME_JDOE")
    StatParamUtils.copyStringParam(helper, map, "View Tab", owner = "BLAME_JDOE")
    // This is the only call that passes a second key, position, in the slot the other calls leave
    // at its default.
    StatParamUtils.copyStringParam(helper, map, "gif_position", "position", "BLAME_JDOE")
    StatParamUtils.copyStringParam(helper, map, "detail_type", owner = "BLAME_JDOE")
    StatParamUtils.copyStringParam(helper, map, "viewer_from", owner = "BLAME_JDOE")
    StatParamUtils.copyStringParam(helper, map, "pic_ind", owner = "BLAME_JDOE")
}
