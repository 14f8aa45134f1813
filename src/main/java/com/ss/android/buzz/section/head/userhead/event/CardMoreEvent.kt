/*
 * An analytics event sent as buzz_card_more, carrying category, entry source, group id and a
 * red-point flag under snake_case keys; unset group id and flag report 0.
 */
package com.ss.android.buzz.section.head.userhead.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class CardMoreEvent(
    @SerializedName("category_name")
    var categoryName: String? = null,
    @SerializedName("enter_from")
    var enterFrom: String? = null,
    @SerializedName("group_id")
    var groupId: Long? = 0L,
    @SerializedName("with_redpoint")
    var withRedPoint: Int? = 0
) : AsyncEvent() {
    override fun getEventName(): String {
        return "buzz_card_more"
    }
}
