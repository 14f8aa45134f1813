package com.bytedance.i18n.business.topic.uicommon.view.titlebar

import com.ss.android.buzz.BuzzTopic

/**
 * Told when a topic title bar asks to share its topic, from the given share position, or its
 * search icon is clicked.
 */
interface TopicShareListener {
    fun onShareTopic(topic: BuzzTopic, position: String)

    fun onSearchIconClick()
}
