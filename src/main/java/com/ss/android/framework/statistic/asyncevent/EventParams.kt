package com.ss.android.framework.statistic.asyncevent

import com.ss.android.detailaction.ActionPosition

/** A set of event parameters that an event merges into its own. */
interface EventParams {
    fun toMap(): Map<String, Any?>
}

/** Event parameters kept in a map, in the order they were put. */
class MapEventParams : EventParams {
    private val values = LinkedHashMap<String, Any?>()

    fun putAll(params: Map<String, Any?>) {
        values.putAll(params)
    }

    override fun toMap(): Map<String, Any?> = values
}

/** An event whose parameters are the JSON arguments set on it. */
abstract class JsonArgsEvent : AsyncEvent() {
    fun setJsonArgs(json: org.json.JSONObject) {
        addParams(json)
    }
}

/** The names of the third version of the events. */
class EventV3 {
    /** Where a share starts. */
    object SharePositionV1 {
        @JvmField
        val DETAIL_PAGE_NATANT_BUTTON = ActionPosition("detail_page_natant_button", 0)

        @JvmField
        val DETAIL_PAGE_MORE = ActionPosition("detail_page_more", 0)

        @JvmField
        val DETAIL_PAGE_MORE_SELF = ActionPosition("detail_page_more_self", 0)
    }
}
