/*
 * Mutable request parameters for a search call, mostly strings that start empty.
 */
package com.ss.android.buzz.model

class SearchRequestParams {
    var requestTime: Long = 0
    var fromActivity: Boolean = false
    var query: String = ""
    var enterFrom: String = ""
    var tabName: String = ""
    var sortType: String = ""
    /**
     * Count and offset are kept as strings, so the default request asks for "20" results from
     * offset "0".
     */
    var count: String = "20"
    var offset: String = "0"
    var category: String = ""
    var source: String = ""
    var channel: String = ""
    var scene: String = ""
    var lang: String = ""
    var extra: String = ""
    var impressionId: String = ""
    var fromPage: String = ""
    var needTab: Boolean = false
}
