package com.bytedance.i18n.sdk.comment_component.temp_setting

/**
 * The value of JatoDexTrimOptConfig while the server has sent none.
 */
class JatoDexTrimOptConfigImpl {
    fun newInstance(): JatoDexTrimOptConfig = JatoDexTrimOptConfig()
}
