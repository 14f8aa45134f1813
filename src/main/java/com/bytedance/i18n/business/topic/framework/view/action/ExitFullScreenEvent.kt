package com.bytedance.i18n.business.topic.framework.view.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * Sent while the half-screen topic page is dragged away from full screen; type names the move.
 */
class ExitFullScreenEvent(val type: String) : HeloAction() {
    /** The move, under the name the page's widgets read it by. */
    val event: String get() = type
}
