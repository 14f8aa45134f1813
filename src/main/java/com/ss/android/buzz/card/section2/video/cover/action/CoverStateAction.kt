package com.ss.android.buzz.card.section2.video.cover.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The cover of a video card is about to give way to playback (clicked is true when a tap on it
 * did so).
 */
class CoverStateAction(val clicked: Boolean) : HeloAction()
