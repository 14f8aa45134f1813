package com.ss.android.buzz.card.section2.video.cover.event

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * A video card's cover waits for a tap to play: the loading view over it hides.
 */
class CoverWaitingEvent : HeloAction()
