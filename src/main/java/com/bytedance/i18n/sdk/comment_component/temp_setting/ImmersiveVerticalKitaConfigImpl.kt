package com.bytedance.i18n.sdk.comment_component.temp_setting

/**
 * The value of ImmersiveVerticalKitaConfig while the server has sent none.
 */
class ImmersiveVerticalKitaConfigImpl {
    fun newInstance(): ImmersiveVerticalKitaConfig = ImmersiveVerticalKitaConfig()
}
