package com.bytedance.i18n.launch

/**
 * A cold launch is one whose main screen is created before any launch of this process finished.
 */
object LaunchState {
    @JvmStatic
    fun isColdLaunch(): Boolean = !LaunchHelper.isLaunchFinished()
}
