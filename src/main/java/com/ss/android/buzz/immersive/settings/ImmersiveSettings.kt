/*
 * Reads the immersive feed styles from IFeedSettings once, on first access to the object, and
 * exposes them as checks. For the comment-box style, 0 means no box and 1 means the vertical
 * layout; any other value still counts as having a box, which ImmersiveCommentBox inflates with
 * the full layout.
 */
package com.ss.android.buzz.immersive.settings

import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.regiongate.BuzzSettingsKey

object ImmersiveSettings {
    private const val NONE = 0
    private const val VERTICAL = 1
    /**
     * Has the same value as VERTICAL, but is compared only with the topic-entrance style.
     */
    private const val TOPIC_ENTRANCE = 1

    private val feedSettings = obtainSettings(IFeedSettings::class)
    val immersiveCommentBoxStyle = feedSettings.getImmersiveCommentBoxStyle()
    private val immersiveTopicEntranceStyle = feedSettings.getImmersiveTopicEntranceStyle()

    fun hasCommentBox() = immersiveCommentBoxStyle != NONE

    fun isCommentBoxVerticalStyle() = immersiveCommentBoxStyle == VERTICAL

    fun isTopicEntranceEnabled() = immersiveTopicEntranceStyle == TOPIC_ENTRANCE &&
        ClassRegistry.getService(BuzzSettingsKey::class.java, 183, 2).isEnabled
}
