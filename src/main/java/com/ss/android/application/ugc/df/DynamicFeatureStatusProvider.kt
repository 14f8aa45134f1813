package com.ss.android.application.ugc.df

import android.content.Context

/**
 * Whether the UGC feature module was recorded as installed, and records it.
 */
interface DynamicFeatureStatusProvider {
    fun isInstalled(context: Context): Boolean

    fun markInstalled(context: Context)
}
