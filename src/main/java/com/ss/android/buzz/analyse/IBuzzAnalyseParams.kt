package com.ss.android.buzz.analyse

import org.json.JSONObject

/** An [AnalyseItem] named by its tag alone, with no extra info. */
interface IBuzzAnalyseParams : AnalyseItem {
    fun getAnalyseTag(): String

    override val analyseKey: String get() = getAnalyseTag()

    override fun getAnalyseExtraInfo(): JSONObject = JSONObject()
}
