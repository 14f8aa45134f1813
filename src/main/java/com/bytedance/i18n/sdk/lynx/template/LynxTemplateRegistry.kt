package com.bytedance.i18n.sdk.lynx.template

/**
 * Gets the Lynx framework and its templates ready; a callback added hears when they are, at once
 * when they already are.
 */
interface LynxTemplateRegistry {
    val isLoaded: Boolean

    fun addCallback(callback: LynxTemplateCallback)
}
