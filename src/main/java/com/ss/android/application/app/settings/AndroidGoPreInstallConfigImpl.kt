package com.ss.android.application.app.settings

/** How the full-screen sign-in list is cut: the platforms shown before its "more" entrance. */
object AndroidGoPreInstallConfigImpl {
    @JvmStatic
    fun getVisiblePlatformCount(): Int = 3
}
