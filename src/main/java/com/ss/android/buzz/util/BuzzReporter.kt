package com.ss.android.buzz.util

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

/** Reports the taps on a card's parts. */
object BuzzReporter {

    /** A tap on the head of a card: where (clickArea), in which category, on which post. */
    @JvmStatic
    fun reportHeadClick(categoryName: String, clickArea: String, groupId: Long, withRedpoint: Int) {
        AsyncEventDispatcher.send(HeadClickEvent(categoryName, clickArea, groupId, withRedpoint))
    }

    class HeadClickEvent(
        @SerializedName("category_name") val categoryName: String,
        @SerializedName("click_area") val clickArea: String,
        @SerializedName("group_id") val groupId: Long,
        @SerializedName("with_redpoint") val withRedpoint: Int
    ) : AsyncEvent() {
        override fun getEventName(): String = "head_click"
    }
}
