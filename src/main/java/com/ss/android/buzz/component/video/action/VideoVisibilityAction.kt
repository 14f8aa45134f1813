package com.ss.android.buzz.component.video.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** Tells the profile page's sections whether its video is on screen. */
class VideoVisibilityAction(val isVisible: Boolean) : HeloAction()
