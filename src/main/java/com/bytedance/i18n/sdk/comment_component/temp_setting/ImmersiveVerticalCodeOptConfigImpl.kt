package com.bytedance.i18n.sdk.comment_component.temp_setting

/**
 * The value of ImmersiveVerticalCodeOptConfig while the server has sent none.
 */
class ImmersiveVerticalCodeOptConfigImpl {
    fun newInstance(): ImmersiveVerticalCodeOptConfig = ImmersiveVerticalCodeOptConfig()
}
