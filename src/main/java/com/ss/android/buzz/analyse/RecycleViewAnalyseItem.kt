package com.ss.android.buzz.analyse

import org.json.JSONObject

/**
 * A feed's list, under whose name the costs of the list itself are recorded.
 */
class RecycleViewAnalyseItem(override val analyseKey: String) : AnalyseItem {
    override fun getAnalyseExtraInfo(): JSONObject = JSONObject()
}
