/*
 * Carries a topic pin submission's topic id and type, group id, result and entry source as an
 * asynchronous statistic event, which Gson writes under the snake_case keys and names
 * topic_manage_pin_submit.
 */
package com.ss.android.buzz.card.admin.pin

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class TopicPinSubmitEvent(
    @SerializedName("topic_id")
    val topicId:Long,
    @SerializedName("topic_type")
    val topicType:String,
    @SerializedName("group_id")
    val groupId:Long,
    @SerializedName("result")
    val result:String,
    @SerializedName("enter_from")
    val enterFrom:String
):AsyncEvent(){
    override fun getEventName():String="topic_manage_pin_submit"
}
