package com.bytedance.i18n.sdk.app_install

/**
 * Told once when a launch finds a version code other than the stored one.
 */
interface AppVersionChangeListener {
    fun onVersionChanged(oldVersionCode: Int, newVersionCode: Int)
}
