package com.bytedance.i18n.android.feed.immersive.section.gesture

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * Common base type for all gesture actions, built with HeloAction(false).
 */
abstract class GestureEvent : HeloAction(false)
