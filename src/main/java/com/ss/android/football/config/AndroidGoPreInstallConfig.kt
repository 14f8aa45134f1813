package com.ss.android.football.config

/**
 * The flags of the builds that come preinstalled: allLayout keeps the data of every football
 * page's layout in the cache. Off unless the app turns it on.
 */
object AndroidGoPreInstallConfig {
    @JvmField
    val allLayout = Flag()

    class Flag {
        @Volatile
        var enabled: Boolean = false

        fun isEnabled(): Boolean = enabled
    }
}
