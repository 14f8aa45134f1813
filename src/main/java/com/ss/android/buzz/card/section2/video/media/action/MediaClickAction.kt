package com.ss.android.buzz.card.section2.video.media.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * A part of a video card's media was tapped; section names the part, such as "icon" or "image".
 */
class MediaClickAction(val section: String) : HeloAction()
