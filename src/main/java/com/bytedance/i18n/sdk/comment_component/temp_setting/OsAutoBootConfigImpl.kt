package com.bytedance.i18n.sdk.comment_component.temp_setting

/**
 * The value of OsAutoBootConfig while the server has sent none.
 */
class OsAutoBootConfigImpl {
    fun newInstance(): OsAutoBootConfig = OsAutoBootConfig()
}
