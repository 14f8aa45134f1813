package com.ss.android.application.app.schema

import android.content.Context
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.router.SmartRouter
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.params.withEventParams

/**
 * The app's own link schemes: "sslocal", which its screens answer to, and the prefix "snssdk"
 * followed by the app id, which links from outside carry.
 */
interface SchemaRouter {
    fun getSchemePrefix(): String

    /** The link in the form the app's screens answer to: the same path under "sslocal". */
    fun rewrite(url: String): String

    fun isSelfScheme(scheme: String?): Boolean

    /** Opens the screen that the link names, with helper's params for its events. */
    fun open(context: Context, url: String, helper: EventParamHelper?) {
        SmartRouter.buildRoute(context, rewrite(url)).withEventParams(helper).open()
    }

    companion object {
        @JvmStatic
        fun getInstance(): SchemaRouter = ClassRegistry.require(SchemaRouter::class.java)
    }
}
