package com.bytedance.i18n.android.feed.video.action

import android.view.Surface
import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * A surface is ready for the section's player; null plays without one until the view's own arrives.
 */
class PlayerSurfaceEvent(val surface: Surface?) : HeloAction()
