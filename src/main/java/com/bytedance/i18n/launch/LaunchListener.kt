package com.bytedance.i18n.launch

/**
 * Told when the launch creates, shows and leaves the main screen; every call is optional.
 */
interface LaunchListener {
    fun onCreate() {}

    fun onStart() {}

    fun onStop() {}
}
