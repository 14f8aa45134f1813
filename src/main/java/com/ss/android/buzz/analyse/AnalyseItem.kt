package com.ss.android.buzz.analyse

import org.json.JSONObject

/**
 * Something whose costs AnalyseCollector records, reported under analyseKey with its extra info.
 */
interface AnalyseItem {
    val analyseKey: String

    fun getAnalyseExtraInfo(): JSONObject
}

/**
 * An AnalyseItem named by its page, as sections report their durations.
 */
interface ReportParamsProvider : AnalyseItem {
    fun extraParams(): JSONObject

    fun pageName(): String

    override val analyseKey: String get() = pageName()

    override fun getAnalyseExtraInfo(): JSONObject = extraParams()
}
