package com.ss.android.buzz.analyse

import org.json.JSONObject

/**
 * A part of a page whose costs are recorded under its name.
 */
interface AnalyseTarget : AnalyseItem {
    fun targetName(): String = javaClass.simpleName

    override val analyseKey: String get() = targetName()

    override fun getAnalyseExtraInfo(): JSONObject = JSONObject()
}
