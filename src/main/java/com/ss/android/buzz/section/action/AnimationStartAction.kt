package com.ss.android.buzz.section.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** Lets the feed's share animations run again, as when the comment box closes. */
class AnimationStartAction : HeloAction()
