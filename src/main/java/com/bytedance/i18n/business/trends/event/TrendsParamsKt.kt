/*
 * Supplies the parseParams extensions that the three helper-based trends events call from their
 * init blocks. Each copies a position-related string and topic_tag from the helper into a fresh
 * map. The click and show events also copy an entry point, and the map is then attached with
 * putParams.
 */
package com.bytedance.i18n.business.trends.event

import com.ss.android.buzz.event.StatParamUtils
import com.ss.android.framework.statistic.params.EventParamHelper

internal fun TrendsEvents.EnterTrendsListEvent.parseParams(helper: EventParamHelper) {
    val params = mutableMapOf<String, Any?>()

    // copyStringParam is given enter_trends_list_position and position as its two keys plus a
    // fixed default string; topic_tag gets -1024 as its long default.
    StatParamUtils.copyStringParam(helper, params, "enter_trends_list_position", "position", "BLAME_JANEDOE") // 进入位置
    StatParamUtils.copyLongParam(helper, params, "topic_tag", defaultValue = -1024)

    this.putParams(params)
}

internal fun TrendsEvents.TrendsClickEvent.parseParams(helper: EventParamHelper) {
    val params = mutableMapOf<String, Any?>()

    StatParamUtils.copyStringParam(helper, params, "helo_trends_click_position", "position", "BLAME_JANEDOE") // 点击位置
    StatParamUtils.copyLongParam(helper, params, "topic_tag", defaultValue = -1024)
    StatParamUtils.copyStringParam(helper, params, "trends_enter_from", "enter_from", "BLAME_JANEDOE") // 入口
    this.putParams(params)
}

internal fun TrendsEvents.TrendsShowEvent.parseParams(helper: EventParamHelper) {
    val params = mutableMapOf<String, Any?>()

    StatParamUtils.copyStringParam(helper, params, "helo_trends_show_position", "position", "BLAME_JANEDOE") // 展示位置
    StatParamUtils.copyLongParam(helper, params, "topic_tag", defaultValue = -1024)
    StatParamUtils.copyStringParam(helper, params, "trends_enter_from", "enter_from", "BLAME_JANEDOE") // 入口
    this.putParams(params)
}
