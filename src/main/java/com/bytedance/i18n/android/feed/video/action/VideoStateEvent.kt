package com.bytedance.i18n.android.feed.video.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The play state of the card's video changed (a play was asked for); receivers read the new state
 * from the section's video controller.
 */
class VideoStateEvent : HeloAction()
