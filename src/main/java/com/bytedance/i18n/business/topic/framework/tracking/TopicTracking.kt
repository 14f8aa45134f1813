package com.bytedance.i18n.business.topic.framework.tracking

import android.app.Activity
import com.bytedance.i18n.business.topic.framework.utils.TopicPageUtils

/** The keys a topic page's records are kept under. */
object TopicTracking {
    /** The prefix of the page's performance records: its page key. */
    fun createPrefix(activity: Activity?): String = TopicPageUtils.getPageKey(activity)
}
