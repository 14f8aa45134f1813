package com.bytedance.i18n.android.feed.immersive.event

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * Tells the sections of an immersive card whether its overlay content is shown.
 */
class ImmersiveVisibilityEvent(val isVisible: Boolean) : HeloAction()
