package com.bytedance.i18n.business.animation.page

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** Sent when an opened page has no page animation to show. */
class PageAnimationAction : HeloAction()
