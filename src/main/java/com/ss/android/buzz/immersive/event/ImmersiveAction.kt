package com.ss.android.buzz.immersive.event

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * A card of the list came into view or left it.
 */
class ImmersiveAction(private val visible: Boolean) : HeloAction() {
    fun isVisible(): Boolean = visible
}
