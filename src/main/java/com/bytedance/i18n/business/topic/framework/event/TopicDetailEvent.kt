package com.bytedance.i18n.business.topic.framework.event

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * A topic detail page was shown, with the page's event params: either restored or not (header
 * pages), or the topic, the view type, whether the page is full screen ("1") and its tabs.
 */
class TopicDetailEvent private constructor(eventParamHelper: EventParamHelper) : AsyncEvent() {
    @SerializedName("topic_id")
    var topicId: Long? = null

    @SerializedName("view_type")
    var viewType: String? = null

    @SerializedName("is_success")
    var isSuccess: String? = null

    @SerializedName("tab_info")
    var tabInfo: String? = null

    @SerializedName("is_restore")
    var isRestore: Int? = null

    init {
        putParams(eventParamHelper.getParams())
    }

    constructor(eventParamHelper: EventParamHelper, isRestore: Int) : this(eventParamHelper) {
        this.isRestore = isRestore
    }

    constructor(
        topic: BuzzTopic,
        viewType: String?,
        isSuccess: String,
        tabInfo: String,
        eventParamHelper: EventParamHelper
    ) : this(eventParamHelper) {
        this.topicId = topic.id
        this.viewType = viewType
        this.isSuccess = isSuccess
        this.tabInfo = tabInfo
    }

    override fun eventName(): String = "enter_topic_detail"
}
