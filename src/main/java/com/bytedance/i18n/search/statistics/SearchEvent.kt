/*
 * Collects the fields of one search event, which Gson writes under the given names. Each field
 * stays null until its setter is called.
 */
package com.bytedance.i18n.search.statistics

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * One search request: where it came from, how long it took (-1 for a failed request) and how it
 * ended.
 */
class SearchEvent : AsyncEvent() {
    @SerializedName("source")
    private var source: String? = null

    @SerializedName("search_scope")
    private var searchScope: String? = null

    @SerializedName("duration")
    private var duration: Long? = null

    @SerializedName("status")
    private var status: String? = null

    @SerializedName("error_message")
    private var errorMessage: String? = null

    fun setSource(source: String) {
        this.source = source
    }

    fun setSearchScope(searchScope: String) {
        this.searchScope = searchScope
    }

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun setStatus(status: String) {
        this.status = status
    }

    /**
     * setResult and setStatus write the same status field, so the later call wins: setStatus("a")
     * followed by setResult("b") sends b.
     */
    fun setResult(result: String) = setStatus(result)

    fun setErrorMessage(errorMessage: String) {
        this.errorMessage = errorMessage
    }

    /**
     * setMessage is a second name for setErrorMessage; both fill error_message.
     */
    fun setMessage(message: String) = setErrorMessage(message)

    override fun getEventName(): String = "search"
}
