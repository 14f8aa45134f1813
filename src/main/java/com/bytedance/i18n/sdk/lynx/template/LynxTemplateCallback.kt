package com.bytedance.i18n.sdk.lynx.template

/**
 * Told whether the Lynx framework and its templates are ready.
 */
interface LynxTemplateCallback {
    fun onSuccess()

    fun onFailure(message: String)
}
