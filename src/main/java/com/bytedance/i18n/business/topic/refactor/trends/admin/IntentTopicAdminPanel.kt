/*
 * Parcelable value bundling a BuzzTopic, a clickBy string and its list of TopicAdminPanel entries,
 * so all three can travel between Android components together.
 */
package com.bytedance.i18n.business.topic.refactor.trends.admin

import android.os.Parcelable

import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.TopicAdminPanel

import kotlinx.android.parcel.Parcelize

@Parcelize
data class IntentTopicAdminPanel(
    val buzzTopic: BuzzTopic,
    val clickBy: String,
    val panel: List<TopicAdminPanel>
) : Parcelable
