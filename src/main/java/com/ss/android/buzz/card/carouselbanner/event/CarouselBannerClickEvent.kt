package com.ss.android.buzz.card.carouselbanner.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Sent when the user taps a banner of the feed's carousel: the banner, and the
 * category and topic of the page that shows it.
 */
class CarouselBannerClickEvent : AsyncEvent() {
    @SerializedName("banner_id")
    private var bannerId: String = ""

    @SerializedName("category_id")
    private var categoryId: Int = -1

    @SerializedName("topic_id")
    private var topicId: String = ""

    fun setBannerId(bannerId: String) {
        this.bannerId = bannerId
    }

    fun setCategoryId(categoryId: Int) {
        this.categoryId = categoryId
    }

    fun setTopicId(topicId: String) {
        this.topicId = topicId
    }

    override fun getEventName(): String = "carousel_banner_click"
}
