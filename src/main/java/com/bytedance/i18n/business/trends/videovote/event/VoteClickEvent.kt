/*
 * Defines an async analytics event named hot_topic_vote_click. The SerializedName keys set each
 * field's name in the event data, and buttonType is the only field that cannot be null.
 */
package com.bytedance.i18n.business.trends.videovote.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class VoteClickEvent(@SerializedName("topic_id") @JvmField var topicId: String?,
                     @SerializedName("is_login") @JvmField var isLogin: String?,
                     @SerializedName("position") @JvmField var position: String?,
                     @SerializedName("category_name") @JvmField var categoryName: String?,
                     @SerializedName("button_type") @JvmField var buttonType : String
) : AsyncEvent() {

    override fun getEventName(): String {
        return "hot_topic_vote_click"
    }
}
