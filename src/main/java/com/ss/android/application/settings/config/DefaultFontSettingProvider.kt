/*
 * Gives a fresh, empty FontSetting on each call, as the default.
 */
package com.ss.android.application.settings.config

class DefaultFontSettingProvider {
    fun create() = FontSetting()
}
