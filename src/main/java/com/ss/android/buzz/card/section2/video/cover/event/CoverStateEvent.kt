package com.ss.android.buzz.card.section2.video.cover.event

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * Something that decides whether a video card's cover shows changed (the play, the cover or the
 * section's visibility): receivers work the cover's state out again.
 */
class CoverStateEvent : HeloAction()
