package com.bytedance.i18n.business.topic.refactor.trends.admin.repository

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** Asks whether the admin may pin posts of the topic now. */
class CheckReviewStatusParam(@SerializedName("forum_id") val topicId: Long)

/** The same request, under the name the topic utilities use. */
typealias CheckReviewStatusReq = CheckReviewStatusParam

/** Where the topic's pinning stands; data is null when pinning is not available. */
@Parcelize
data class CheckReviewStatusResp(
    @SerializedName("pin_status") val pinStatus: PinStatus? = null,
    @SerializedName("data") val data: PinStatus? = null
) : Parcelable

@Parcelize
data class PinStatus(
    @SerializedName("toast_content") val toastContent: String? = null,
    @SerializedName("review_status") val reviewStatus: Int = -1,
    @SerializedName("pinning_topic_type") val pinningTopicType: Int = 0,
    @SerializedName("callback_mode") val callbackMode: Int = 3
) : Parcelable
