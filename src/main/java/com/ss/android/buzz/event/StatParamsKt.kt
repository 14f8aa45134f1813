/*
 * parseParams extensions that build a fresh parameter map for an event and assign it to mList. The
 * two webview events add common parameters and, given a helper, copy link_click_position into
 * position. The download check event gathers base, source, content and extra parameters from
 * StatParamsService, with its own keys copied between them.
 */
package com.ss.android.buzz.event

import com.bytedance.i18n.business.service.stat.StatParamsService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * 事件参数统一添加接口
 * 添加一些公用参数
 */
fun LeaveWebviewPageEvent.parseParams(helper: EventParamHelper?) {

    val map = mutableMapOf<String, Any?>()
    CommonParams.addCommonParams(helper, map)

    if (helper != null) {
        // The copy overload requires a non-null helper, hence the check, while CommonParams
        // receives the helper even when it is null.
        copyStringParam(helper, map, "link_click_position", "position", "BLAME_ZHAOSHE")
    }

    // Replaces any earlier parameter map on the event with the one built here.
    mList = map
}

/**
 * 事件参数统一添加接口
 * 添加一些公用参数
 */
fun WebViewPageEnterEvent.parseParams(helper: EventParamHelper?) {

    val map = mutableMapOf<String, Any?>()
    CommonParams.addCommonParams(helper, map)

    if (helper != null) {
        copyStringParam(helper, map, "link_click_position", "position", "BLAME_ZHAOSHE")
    }

    mList = map
}

/**
 * 添加是否下载相关参数
 */
fun DownloadCheckEvent.parseParams(helper: EventParamHelper) {

    val map = mutableMapOf<String, Any?>()
    ClassRegistry.require(StatParamsService::class.java, 163, 2).addBaseParams(helper, map)
    ClassRegistry.require(StatParamsService::class.java, 163, 2).addSourceParams(helper, map)
    ClassRegistry.require(StatParamsService::class.java, 163, 2).addContentParams(helper, map)

    // position is read from download_position, while search_id and video_sdk keep their own names.
    copyStringParam(helper, map, "download_position", "position", "BLAME_ZHAOSHE")
    // -1024L is the long marker, so search_id is written only when some other value is found.
    copyLongParam(helper, map, fromKey = "search_id", defValue = -1024L)

    copyStringParam(helper, map, fromKey = "video_sdk", defValue = "BLAME_ZHAOSHE")
    // Runs after the event's own copies, so any key it sets overrides position, search_id or
    // video_sdk.
    ClassRegistry.require(StatParamsService::class.java, 163, 2).addExtraParams(helper, map)

    mList = map
}
