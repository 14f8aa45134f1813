package com.bytedance.i18n.sdk.comment_component.temp_setting

/**
 * The value of JatoActivityGCConfig while the server has sent none.
 */
class JatoActivityGCConfigImpl {
    fun newInstance(): JatoActivityGCConfig = JatoActivityGCConfig()
}
