/*
 * Bundles the hosting activity, which may be null, with the displayed topic and its event
 * parameter helper.
 */
package com.bytedance.i18n.business.topic.framework.model

import androidx.fragment.app.FragmentActivity
import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.params.EventParamHelper

data class TopicDetailContext(
    val activity: FragmentActivity?,
    val buzzTopic: BuzzTopic,
    val eventHelper: EventParamHelper
)
