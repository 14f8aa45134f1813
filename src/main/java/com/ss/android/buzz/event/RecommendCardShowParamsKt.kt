/*
 * Fills a recommend-card show event from a parameter helper while the event is being built, since
 * the event's own init block calls this extension.
 */
package com.ss.android.buzz.event

import com.ss.android.buzz.event.RecommendCardEvents.RecommendCardShowEvent
import com.ss.android.framework.statistic.params.EventParamHelper

fun RecommendCardShowEvent.parseRecommendCardShowParam(helper: EventParamHelper) {
    // Keys are gathered in a local map first and handed to the event in a single putAll at the
    // end.
    val stringParamMap = mutableMapOf<String, Any>()

    // Each call passes the source key, then a second key that is null except on the
    // card_show_position line, then a last argument. That last argument is one fixed value for all
    // strings, another for longs and another for ints.
    copyStringParam(helper, stringParamMap, "enter_from", null, "BLAME_JOHNDOE")
    copyStringParam(helper, stringParamMap, "category_name", null, "BLAME_JOHNDOE")
    copyLongParam(helper, stringParamMap, "impr_id", null, -1024)
    copyStringParam(helper, stringParamMap, "view_tab", null, "BLAME_JOHNDOE")
    // card_show_position is stored under the "position" key
    copyStringParam(helper, stringParamMap, "card_show_position", "position", "BLAME_JOHNDOE")
    copyStringParam(helper, stringParamMap, "topic_id", null, "BLAME_JOHNDOE")
    copyStringParam(helper, stringParamMap, "is_self_homepage", null, "BLAME_JOHNDOE")
    copyStringParam(helper, stringParamMap, "is_zero_post", null, "BLAME_JOHNDOE")
    copyStringParam(helper, stringParamMap, "tab_name", null, "BLAME_JOHNDOE")
    copyIntParam(helper, stringParamMap, "client_rank", null, -2048)
    copyStringParam(helper, stringParamMap, "position", null, "BLAME_JOHNDOE")
    copyIntParam(helper, stringParamMap, "server_impr_person_amount", null, -2048)
    copyIntParam(helper, stringParamMap, "server_contacts_friends", null, -2048)
    copyIntParam(helper, stringParamMap, "server_fb_friends", null, -2048)
    copyIntParam(helper, stringParamMap, "server_recommend_friends", null, -2048)
    // putAll runs once, after every copy call, so the event receives only the final contents of
    // the map.
    putAll(stringParamMap)
}
