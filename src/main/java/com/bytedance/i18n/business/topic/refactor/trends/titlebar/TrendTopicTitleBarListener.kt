package com.bytedance.i18n.business.topic.refactor.trends.titlebar

/**
 * Told when the back, share or search button of the trends topic title bar is clicked.
 */
interface TrendTopicTitleBarListener {
    fun onBackClick()

    fun onShareClick()

    fun onSearchClick()
}
