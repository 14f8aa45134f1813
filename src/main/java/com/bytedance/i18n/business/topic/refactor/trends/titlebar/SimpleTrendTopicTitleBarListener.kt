package com.bytedance.i18n.business.topic.refactor.trends.titlebar

/** A title bar listener that ignores every click; a page overrides the ones its bar shows. */
open class SimpleTrendTopicTitleBarListener : TrendTopicTitleBarListener {
    override fun onBackClick() {}

    override fun onShareClick() {}

    override fun onSearchClick() {}
}
