package com.bytedance.i18n.business.topic.uicommon.view.titlebar

/**
 * Told when the search icon of a topic title bar is clicked.
 */
interface TopicSearchListener {
    fun onSearchClick()
}
