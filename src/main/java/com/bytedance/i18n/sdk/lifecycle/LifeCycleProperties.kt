/*
 * Answers whether the app is in the foreground, reading the core app state afresh on each access.
 */
package com.bytedance.i18n.sdk.lifecycle

import com.bytedance.i18n.sdk.core.utils.CoreUtils

/** The app's lifecycle state. */
object LifeCycleProperties {
    @JvmStatic
    fun get(): LifeCycleProperties = this

    val isForeground: Boolean
        get() = CoreUtils.appState.isForeground()
}
