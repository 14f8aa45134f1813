package com.bytedance.i18n.foundation.gecko.config

import com.bytedance.i18n.foundation.gecko.ResourceLoadCallback

/**
 * The app's resource updater: its access key and server, its client and the web loader that
 * serves pages from the kept resources, and the callbacks told once it is initialized.
 */
interface GeckoConfigProvider {
    fun accessKey(): String

    fun isGeckoInitialized(): Boolean

    fun geckoClient(): com.bytedance.geckox.c_2?

    fun falconxClient(): com.bytedance.falconx.c_2?

    fun geckoHost(): String

    fun addCallback(callback: ResourceLoadCallback)
}
