package com.bytedance.i18n.business.topic.framework.tracking

import android.app.Activity
import com.bytedance.i18n.business.topic.framework.utils.TopicPageUtils

/** What a topic page's records and requests are keyed by, read from the page's activity. */
object TopicTrackingParams {
    /** The topic id that the page was opened with; 0 without one. */
    fun build(activity: Activity?): Long = TopicPageUtils.getTopicId(activity)

    /** The key of the page's performance records. */
    fun buildForPerf(activity: Activity?): String = TopicPageUtils.getPageKey(activity)
}
