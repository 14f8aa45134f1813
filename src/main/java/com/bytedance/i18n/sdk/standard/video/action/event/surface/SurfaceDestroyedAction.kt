package com.bytedance.i18n.sdk.standard.video.action.event.surface

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The video view's drawing surface was destroyed.
 */
class SurfaceDestroyedAction : HeloAction()
