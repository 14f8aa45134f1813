package com.ss.android.framework.statistic.asyncevent

import org.json.JSONObject

/** A stats listener that carries the category and extras of the page that hosts it. */
open class BaseStatsListener : StatsListener {
    var category: String? = null
    var extras: JSONObject? = null

    fun setParams(category: String?, extras: JSONObject?) {
        this.category = category
        this.extras = extras
    }
}
