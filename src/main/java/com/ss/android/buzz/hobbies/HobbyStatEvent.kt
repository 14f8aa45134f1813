package com.ss.android.buzz.hobbies

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Reports an upload of the picked interests: how many were sent, the result and the server's
 * message or the failure.
 */
class HobbyStatEvent : AsyncEvent() {
    @SerializedName("count")
    private var count: Int = 0

    @SerializedName("result")
    private var result: String? = null

    @SerializedName("message")
    private var message: String? = null

    fun setCount(count: Int) {
        this.count = count
    }

    fun setResult(result: String?) {
        this.result = result
    }

    fun setMessage(message: String?) {
        this.message = message
    }

    override fun getEventName(): String = "hobby_stat"
}
