/*
 * LayerConfig that reports two mutable flags as the layer's shown and enabled state; it starts not
 * shown but enabled.
 */
package com.ss.android.buzz.home

import com.bytedance.i18n.calloflayer.core.config.LayerConfig

class FollowTabTipGuideLayerConfig : LayerConfig {

    var isShown: Boolean = false

    var isEnabled: Boolean = true

    override fun isLayerShown(): Boolean {
        return isShown
    }

    override fun isLayerEnabled(): Boolean {
        return isEnabled
    }
}
