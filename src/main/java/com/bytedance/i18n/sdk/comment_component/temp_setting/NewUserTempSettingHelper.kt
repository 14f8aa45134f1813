package com.bytedance.i18n.sdk.comment_component.temp_setting

/**
 * Whether the new-user settings apply: then background installs of the dynamic features run at
 * most once a day.
 */
object NewUserTempSettingHelper {
    @JvmStatic
    fun isEnabled(): Boolean = true
}
