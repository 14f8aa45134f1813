package com.ss.android.buzz.opener

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.bytedance.router.h
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Opens a link from anywhere in the app: a web link in the app's browser, any other link (an
 * "sslocal://" or "//" route) as the app's own screen. The page's event parameters and the
 * extras go along to the opened screen.
 */
class BuzzOpener private constructor() {

    /**
     * Returns false when the link is empty or no screen takes it. newTask (or useNewTask) starts
     * the screen in a new task; inApp and fromFeed are handed on as extras.
     */
    fun open(
        context: Context,
        url: String?,
        extra: Bundle? = null,
        newTask: Boolean = false,
        eventParamHelper: EventParamHelper? = null,
        useNewTask: Boolean = false,
        inApp: Boolean = false,
        fromFeed: Boolean = false,
        helper: EventParamHelper? = null,
    ): Boolean {
        if (url.isNullOrBlank()) return false
        val extras = Bundle()
        (eventParamHelper ?: helper)?.toBundle(extras)
        if (extra != null) extras.putAll(extra)
        if (inApp) extras.putBoolean("in_app", true)
        if (fromFeed) extras.putBoolean("from_feed", true)
        val isWeb = url.startsWith("http://", true) || url.startsWith("https://", true)
        val intent = h.a(context, if (isWeb) "//buzz/browser_activity" else url).a(extras).b()
            ?: return false
        if (isWeb) {
            intent.data = Uri.parse(url)
        }
        if (newTask || useNewTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        return true
    }

    fun openUrl(context: Context, url: String?, extra: Bundle? = null, eventParamHelper: EventParamHelper? = null): Boolean =
        open(context, url, extra, eventParamHelper = eventParamHelper)

    fun openLink(context: Context, url: String?, eventParamHelper: EventParamHelper? = null): Boolean =
        open(context, url, eventParamHelper = eventParamHelper)

    companion object {
        @get:JvmName("instance")
        val instance: BuzzOpener = BuzzOpener()

        @JvmStatic
        fun getInstance(): BuzzOpener = instance
    }
}
