/*
 * An AsyncEvent named interest_selection_show with an interest and a position, both defaulting to
 * empty strings so it can be built without arguments.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class InterestSelectionShowEvent(

    @SerializedName("interest")
    val interest: String = "",

    @SerializedName("position")
    val position: String = ""

) : AsyncEvent() {

    override fun getEventName(): String = "interest_selection_show"
}
