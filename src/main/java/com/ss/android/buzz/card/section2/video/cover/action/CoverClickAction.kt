package com.ss.android.buzz.card.section2.video.cover.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The cover of a video card was tapped.
 */
class CoverClickAction : HeloAction()
