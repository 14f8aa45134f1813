/*
 * Holds a background image url and whether it belongs to the immersive section.
 */
package com.bytedance.i18n.business.topic.refactor.trends.section.background

data class TopicBgUrl(
    val url: String,
    val immersiveStyle: Boolean
)
