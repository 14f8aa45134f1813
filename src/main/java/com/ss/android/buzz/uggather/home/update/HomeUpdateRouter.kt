package com.ss.android.buzz.uggather.home.update

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.router.openUrlInContext

/**
 * Opens the deep link that the main screen was started with, from the home screen.
 */
object HomeUpdateRouter {
    fun openDeepLink(url: String, context: Context, fragmentManager: FragmentManager) {
        if (url.isNotEmpty()) {
            openUrlInContext(url, context)
        }
    }
}
