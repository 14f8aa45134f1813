package com.bytedance.i18n.business.trends.videovote.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Sent when the vote card shows its videos, with the same fields as [VoteClickEvent] but the
 * button.
 */
class VoteShowEvent(@SerializedName("topic_id") @JvmField var topicId: String?,
                    @SerializedName("is_login") @JvmField var isLogin: String?,
                    @SerializedName("position") @JvmField var position: String?,
                    @SerializedName("category_name") @JvmField var categoryName: String?
) : AsyncEvent() {

    override fun getEventName(): String {
        return "hot_topic_vote_show"
    }
}
