package com.ss.android.buzz.topic

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * What a topic admin's pin of a post needs on the client: the topic, the post, the review state
 * and the limits of pinning.
 */
@Parcelize
data class LocalParamTopicAdminPin(
    val topicId: Long?,
    val curArticleGroupId: Long?,
    val toastContent: String?,
    val reviewStatus: Int,
    val pinningTopicType: Int,
    val callbackMode: Int,
    val pinNumberLimit: Int?,
    val pinTopicCount: Int?
) : Parcelable
