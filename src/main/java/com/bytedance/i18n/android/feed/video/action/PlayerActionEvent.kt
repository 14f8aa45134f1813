package com.bytedance.i18n.android.feed.video.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * A card's player reached a step (source, such as "video_first_frame"); sectionId is the hash of
 * the card's section, so the other cards of the page can prepare theirs.
 */
class PlayerActionEvent(val source: String, val sectionId: Int) : HeloAction()
