package com.bytedance.i18n.business.topic.uicommon.view.topicstatus

import android.view.View

/**
 * Told when the topic page's status view asks to search, or to load the page again.
 */
interface TopicStatusListener {
    fun onSearchClick()

    fun onRetry(view: View)
}
