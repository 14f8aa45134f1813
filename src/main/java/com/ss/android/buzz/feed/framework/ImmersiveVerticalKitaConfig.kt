package com.ss.android.buzz.feed.framework

/**
 * Hears when the no-network toast is shown and when it is gone.
 */
interface ImmersiveVerticalKitaConfig {
    fun onShown()

    fun onDismissed()
}
