package com.bytedance.i18n.sdk.dependency

import android.content.Context

/**
 * Told when the app's dependencies are attached, and which source the app was started from.
 */
interface DependencyCallback {
    fun attachDependency(context: Context, depend: DependencyProvider)

    fun attachProvider(provider: DependencyProvider, context: Context)

    fun onSourceSelected(from: String)
}
