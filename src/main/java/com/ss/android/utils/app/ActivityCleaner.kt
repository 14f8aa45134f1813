package com.ss.android.utils.app

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.inputmethod.InputMethodManager

/** Small helpers for pages: what to release on leaving, which address to open, and the market page. */
object ActivityCleaner {
    /** A dialog is dismissed; an activity lets go of the soft keyboard that still points at its window. */
    @JvmStatic
    fun clean(target: Any?) {
        when (target) {
            is DialogInterface -> target.dismiss()
            is Activity -> {
                val imm = target.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                target.window?.peekDecorView()?.let { imm?.hideSoftInputFromWindow(it.windowToken, 0) }
            }
        }
    }

    /** An intent that starts the named activity in a new task, or null without a name. */
    @JvmStatic
    fun getLaunchIntent(context: Context, className: String?): Intent? {
        if (className.isNullOrEmpty()) {
            return null
        }
        return Intent().setClassName(context, className).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    /** An http or https address with a host. */
    @JvmStatic
    fun isValidUrl(url: String?): Boolean {
        if (url.isNullOrBlank()) {
            return false
        }
        val uri = Uri.parse(url)
        return (uri.scheme == "http" || uri.scheme == "https") && !uri.host.isNullOrEmpty()
    }

    /** Only web addresses go through the rewriter; file:, javascript: and the like stay as they are. */
    @JvmStatic
    fun shouldRewriteUrl(url: String?): Boolean = isValidUrl(url)

    /** Opens this app's page in the market, or in the browser where no market app is installed. */
    @JvmStatic
    fun openMarket(activity: Activity?) {
        activity ?: return
        val packageName = activity.packageName
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            try {
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                )
            } catch (e: ActivityNotFoundException) {
            }
        }
    }
}
