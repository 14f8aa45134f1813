package com.bytedance.i18n.sdk.link.api.callback

/**
 * Told the link that a long share url was turned into, or that it could not be.
 */
interface LinkCallback {
    fun onFailure()

    fun onSuccess(replacementUrl: String)
}
