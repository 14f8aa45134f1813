package com.ss.android.buzz.card.section2.video.media.event

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * A video card's cover got its data: what sits on the cover shows again.
 */
class VideoCoverDataEvent : HeloAction()
