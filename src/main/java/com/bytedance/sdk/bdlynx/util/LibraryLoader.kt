package com.bytedance.sdk.bdlynx.util

import android.content.Context

/**
 * Loads a native library; reports whether it loaded.
 */
object LibraryLoader {
    fun load(context: Context, libraryName: String): Boolean =
        try {
            System.loadLibrary(libraryName)
            true
        } catch (e: Throwable) {
            false
        }
}
