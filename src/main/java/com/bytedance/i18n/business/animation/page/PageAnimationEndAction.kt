package com.bytedance.i18n.business.animation.page

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** Dispatched to GlobalActions when a page animation has played to its end. */
class PageAnimationEndAction : HeloAction()
