package com.ss.android.framework.statistic.asyncevent

import org.json.JSONObject

/**
 * An event whose parameters are put in as JSON rather than kept in fields.
 */
open class JsonAsyncEvent : AsyncEvent() {

    fun appendParams(params: JSONObject): AsyncEvent = addParams(params)

    fun putJsonParams(params: JSONObject): AsyncEvent = addParams(params)
}
