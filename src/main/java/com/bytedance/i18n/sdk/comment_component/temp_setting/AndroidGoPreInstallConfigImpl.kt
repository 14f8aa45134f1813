package com.bytedance.i18n.sdk.comment_component.temp_setting

/**
 * The value of AndroidGoPreInstallConfig while the server has sent none.
 */
class AndroidGoPreInstallConfigImpl {
    fun newInstance(): AndroidGoPreInstallConfig = AndroidGoPreInstallConfig()
}
