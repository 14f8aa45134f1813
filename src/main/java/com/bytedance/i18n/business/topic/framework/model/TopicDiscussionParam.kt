package com.bytedance.i18n.business.topic.framework.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * parameters related to the topic discussion
 */
@Parcelize
data class TopicDiscussionParam(
    @SerializedName("group_id") val groupId: Long = 0,
    @SerializedName("comment_id") val commentId: Long = 0,
    @SerializedName("user_id") val userId: Long = 0,
    @SerializedName("discuss_type") val discussionType: Int = 0,
    @SerializedName("discuss_id") val discussId: Long = 0,
) : Parcelable
