package com.bytedance.i18n.foundation.app.godzilla

/**
 * Starts the Godzilla crash protection.
 */
interface IGodzillaInitializer {
    fun init()
}
