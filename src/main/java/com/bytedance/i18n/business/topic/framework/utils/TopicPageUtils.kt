package com.bytedance.i18n.business.topic.framework.utils

import android.app.Activity

/** Reads a topic page's identity from the intent that opened it. */
object TopicPageUtils {
    /** The topic id the page was opened with; 0 without an activity or extra. */
    fun getTopicId(activity: Activity?): Long = activity?.intent?.getLongExtra("topic_id", 0L) ?: 0L

    /** The key the page's performance records are kept under: its topic id, as the page records it. */
    fun getPageKey(activity: Activity?): String = getTopicId(activity).toString()
}
