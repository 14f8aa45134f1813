package com.ss.android.buzz.analyse

import org.json.JSONObject

/**
 * An AnalyseItem that a page names by its event name, with no extra info.
 */
interface AnalyseEventParams : AnalyseItem {
    fun getEventName(): String

    override val analyseKey: String get() = getEventName()

    override fun getAnalyseExtraInfo(): JSONObject = JSONObject()
}
