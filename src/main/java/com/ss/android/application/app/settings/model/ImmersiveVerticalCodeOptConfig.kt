package com.ss.android.application.app.settings.model

/**
 * The value of the push normal settings while the server has sent none.
 */
class ImmersiveVerticalCodeOptConfig {
    fun get(): PushNormalSetting = PushNormalSetting()
}
