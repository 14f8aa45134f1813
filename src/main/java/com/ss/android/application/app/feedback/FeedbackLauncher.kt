package com.ss.android.application.app.feedback

import android.app.Activity
import android.os.Bundle
import com.bytedance.i18n.router.openUrlWithBundle

/**
 * Opens the feedback page through its route, with the extras (such as where it was entered from).
 */
class FeedbackLauncher private constructor() {
    fun open(activity: Activity?, extras: Bundle?) {
        openUrlWithBundle("//feedback", activity, extras)
    }

    companion object {
        private val instance = FeedbackLauncher()

        @JvmStatic
        fun getInstance(): FeedbackLauncher = instance
    }
}
