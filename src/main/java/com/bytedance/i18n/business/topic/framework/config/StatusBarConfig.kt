package com.bytedance.i18n.business.topic.framework.config

/**
 * How the topic page draws the status bar: hidden or shown, in [color] (null leaves the page's
 * own colour showing through) and with light or dark icons.
 */
data class StatusBarConfig(
    val hideStatusBar: Boolean = false,
    val color: Int? = null,
    val lightStatusBar: Boolean = false
)
