package com.bytedance.i18n.sdk.core.section.config

import android.util.Log

/**
 * Reports misuse of the section framework. The checks that cost time run only while isEnabled.
 */
class SectionReporter private constructor() {
    var isEnabled = false

    fun reportWarning(e: Exception) {
        Log.w(TAG, e.message, e)
    }

    fun reportError(e: Exception) {
        Log.e(TAG, e.message, e)
    }

    companion object {
        private const val TAG = "SectionReporter"
        private val instance = SectionReporter()

        @JvmStatic
        fun get(): SectionReporter = instance
    }
}
