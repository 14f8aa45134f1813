package com.bytedance.i18n.business.topic.refactor.trends.admin.model

import android.os.Parcelable
import com.ss.android.buzz.TabInfo
import kotlinx.android.parcel.Parcelize

/** The topic whose posts an admin pins: its id, name, types, the tab it pins to and its pin limits. */
@Parcelize
data class IntentTopicAdmin(
    val topicId: Long,
    val name: String,
    val topicType: Int,
    val innerForumType: Int?,
    val tabInfo: TabInfo,
    val pinNumberLimit: Int? = null,
    val pinTopicCount: Int? = null
) : Parcelable {
    val id: Long get() = topicId
}
