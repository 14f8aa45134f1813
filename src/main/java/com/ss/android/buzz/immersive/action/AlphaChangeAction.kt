package com.ss.android.buzz.immersive.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * Fades the immersive page's comment box to this alpha (0 hides it and stops its clicks).
 */
class AlphaChangeAction(val alpha: Float) : HeloAction(false)
