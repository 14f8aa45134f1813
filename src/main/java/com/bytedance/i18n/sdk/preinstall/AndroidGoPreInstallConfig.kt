// Stand-in for the device maker's preinstall config (a device part, not rebuilt): a build of the
// app that a maker preinstalls carries JSON with its media_source; this host has none.
package com.bytedance.i18n.sdk.preinstall

object AndroidGoPreInstallConfig {
    @JvmStatic
    fun getConfig(): String? = null
}
