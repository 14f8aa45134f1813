package com.bytedance.i18n.browser.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.bytedance.i18n.browser.OpenWebParams
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Starts the browser page for a URL. The page reads its options from the "open_params" extra and
 * the event params from the other extras.
 */
object BrowserLauncher {
    private const val BROWSER_ACTIVITY = "com.ss.android.application.app.browser.MiscBrowserActivity"

    fun openWeb(
        context: Context,
        url: String,
        eventParamHelper: EventParamHelper?,
        requestCode: Int,
        configure: (OpenWebParams) -> Unit
    ) {
        val params = OpenWebParams(url)
        configure(params)
        val intent = Intent().setClassName(context, BROWSER_ACTIVITY)
        eventParamHelper?.getParams()?.forEach { (key, value) -> intent.putExtra(key, value?.toString()) }
        intent.putExtra("open_params", params)
        if (context is Activity && requestCode >= 0) {
            context.startActivityForResult(intent, requestCode)
        } else {
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
