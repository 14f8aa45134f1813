package com.ss.android.buzz.privacy

/**
 * Keeps the listeners of the restricted mode and tells them of its state on [refresh].
 */
interface PrivacyStateManager {
    fun addListener(listener: PrivacyStateListener)

    fun removeListener(listener: PrivacyStateListener)

    fun refresh()
}
