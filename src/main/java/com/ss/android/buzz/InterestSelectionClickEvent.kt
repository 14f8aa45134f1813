/*
 * An AsyncEvent named interest_selection_click whose payload is an interest and its click result,
 * both required strings.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class InterestSelectionClickEvent(

    @SerializedName("interest")
    val interest: String,

    @SerializedName("click_result")
    val clickResult: String

) : AsyncEvent() {
    override fun getEventName(): String = "interest_selection_click"
}
