/*
 * The detail page's third-version events. The base class adds the page helper's parameters to
 * every event as it is built. Each subclass names its event, and some add setters that each put
 * one more parameter.
 */
package com.ss.android.buzz.event.v3

import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/** The detail page's events of the third version: each takes the page's parameters. */
abstract class DetailV3Event(helper: EventParamHelper) : AsyncEvent() {
    /** The first-version event that this one reports again. */
    var relatedEvent: AsyncEvent? = null

    /**
     * This runs before any subclass setter can be called. So a setter's value for a key the helper
     * may also carry, such as tab_name, is always put after the helper's.
     */
    init {
        addParams(helper)
    }
}

class EnterDetailV3Event(helper: EventParamHelper) : DetailV3Event(helper) {
    override fun eventName(): String = "enter_detail"
}

class StayPageV3Event(helper: EventParamHelper) : DetailV3Event(helper) {
    fun setDuration(duration: Long) {
        putParams(mapOf("duration" to duration))
    }

    override fun eventName(): String = "stay_page"
}

class DetailTabSwitchEvent(helper: EventParamHelper) : DetailV3Event(helper) {
    fun setTabName(name: String) {
        putParams(mapOf("tab_name" to name))
    }

    fun setSwitchType(type: String) {
        putParams(mapOf("switch_type" to type))
    }

    override fun eventName(): String = "detail_tab_switch"
}

class CommentImageClickEvent(helper: EventParamHelper) : DetailV3Event(helper) {
    override fun eventName(): String = "comment_image_click"
}

class MoreClickEvent(helper: EventParamHelper) : DetailV3Event(helper) {
    override fun eventName(): String = "more_click"
}
