/*
 * These functions copy shared context fields from an EventParamHelper into three header events:
 * UserHeadEvent, HatClickEvent and HatShowEvent. Each one builds a fresh map, copies a fixed list
 * of string keys into it with copyStringParam, and then passes the whole map to the event's
 * addParams. The two hat events also copy a header super-topic position, which the user-head event
 * does not. HatShowEvent runs its version from its own init block, so the copy happens once, when
 * the event is built.
 */
package com.ss.android.buzz.section.head.userhead.event

import com.ss.android.buzz.event.copyStringParam
import com.ss.android.framework.statistic.params.EventParamHelper

fun UserHeadEvent.parseParams(paramHelper:EventParamHelper?) {
    when(paramHelper) {
        // A null helper returns before any map is built, so the event gets none of these
        // parameters and addParams is never called.
        null -> return
    }
    val params = mutableMapOf<String, Any>()
    copyStringParam(paramHelper, params, "group_id", blame = "BLAME_JANEDOE")
    copyStringParam(paramHelper, params, "media_id", blame = "BLAME_JANEDOE")
    copyStringParam(paramHelper, params, "category_parameter", "topic_tag", "BLAME_JANEDOE")
    copyStringParam(paramHelper, params, "article_class", blame = "BLAME_JANEDOE")
    copyStringParam(paramHelper, params, "category_name", blame = "BLAME_JANEDOE")
    addParams(params)
}

fun HatClickEvent.parseParams(paramHelper:EventParamHelper?) {
    when(paramHelper) {
        null -> return
    }
    val params = mutableMapOf<String, Any>()
    copyStringParam(paramHelper, params, "group_id", blame = "BLAME_JANEDOE")
    copyStringParam(paramHelper, params, "media_id", blame = "BLAME_JANEDOE")
    copyStringParam(paramHelper, params, "category_parameter", "topic_tag", "BLAME_JANEDOE")
    copyStringParam(paramHelper, params, "article_class", blame = "BLAME_JANEDOE")
    copyStringParam(paramHelper, params, "category_name", blame = "BLAME_JANEDOE")
    // Only the hat events copy this key; the user-head event ends after category_name.
    copyStringParam(paramHelper, params, "header_super_topic_position", "position", "BLAME_JANEDOE")
    addParams(params)
}

fun HatShowEvent.parseParams(paramHelper:EventParamHelper?) {
    when(paramHelper) {
        null -> return
    }
    val params = mutableMapOf<String, Any>()
    copyStringParam(paramHelper, params, "group_id", blame = "BLAME_JANEDOE")
    copyStringParam(paramHelper, params, "media_id", blame = "BLAME_JANEDOE")
    copyStringParam(paramHelper, params, "category_parameter", "topic_tag", "BLAME_JANEDOE")
    copyStringParam(paramHelper, params, "article_class", blame = "BLAME_JANEDOE")
    copyStringParam(paramHelper, params, "category_name", blame = "BLAME_JANEDOE")
    copyStringParam(paramHelper, params, "header_super_topic_position", "position", "BLAME_JANEDOE")
    addParams(params)
}
