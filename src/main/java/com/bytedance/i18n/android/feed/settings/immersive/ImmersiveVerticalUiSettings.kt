package com.bytedance.i18n.android.feed.settings.immersive

/**
 * The value of ImmersiveVerticalUiConfig while the server has sent none.
 */
class ImmersiveVerticalUiSettings {
    fun create(): ImmersiveVerticalUiConfig = ImmersiveVerticalUiConfig()
}
