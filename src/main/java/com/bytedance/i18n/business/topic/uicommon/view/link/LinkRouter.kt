package com.bytedance.i18n.business.topic.uicommon.view.link

/**
 * Opens a link that a topic header view was clicked on.
 */
interface LinkRouter {
    fun openLink(link: String)
}
