package com.ss.android.buzz.utils

import com.ss.android.application.app.core.util.slardar.alog.AlogFacade

/** Notes a step of a page's start to the app's log. */
object BuzzTrace {
    @JvmStatic
    fun log(message: Any?) = AlogFacade.warn("BuzzTrace", message.toString())
}
