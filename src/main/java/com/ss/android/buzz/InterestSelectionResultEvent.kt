/*
 * An AsyncEvent named interest_selection_result. Its five string fields have no defaults, so every
 * one must be given when the event is built.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class InterestSelectionResultEvent(

    @SerializedName("interest")
    val interest: String,

    @SerializedName("interest_selected")
    val interestSelected: String,

    @SerializedName("order")
    val order: String,

    @SerializedName("result")
    val result: String,

    @SerializedName("position")
    val position: String
) : AsyncEvent() {
    override fun getEventName(): String = "interest_selection_result"
}
