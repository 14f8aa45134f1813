package com.bytedance.i18n.sdk.fresco.setting

import com.bytedance.i18n.di.ServiceBinding

/**
 * The image SDK's local switches as this build sets them: no debug overlay.
 */
@ServiceBinding(FrescoSettings::class)
class a_2 : FrescoSettings {
    override fun isDraweeOptionEnabled() = false
}
