package com.ss.android.buzz.section.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** Stops the feed's share animations while something covers the feed, as the comment box does. */
class AnimationStopAction : HeloAction()
