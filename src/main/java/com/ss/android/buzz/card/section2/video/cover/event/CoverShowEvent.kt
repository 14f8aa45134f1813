package com.ss.android.buzz.card.section2.video.cover.event

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * A video card's cover is shown again, over the player.
 */
class CoverShowEvent : HeloAction()
