/*
 * Registers activity callbacks that act when any activity stops. They take the
 * "transit_page_schema" extra from its intent, remove it, and open it as a URL on the IO pool.
 * Because the extra is removed first, one intent opens its schema at most once, even if the
 * activity stops again.
 */
package com.bytedance.i18n.business_impl.init

import android.app.Activity
import com.bytedance.i18n.router.openUrlSimple
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.view_preloader.viewcache.ViewCacheActivityCallbacks
import com.bytedance.lego.init.model.InitTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RouteTransitPageTask : InitTask() {

    override fun run() {
        CoreUtils.application.registerActivityLifecycleCallbacks(TransitPageLifecycleCallbacks())
    }

    internal class TransitPageLifecycleCallbacks : ViewCacheActivityCallbacks() {
        override fun onActivityStopped(activity: Activity) {
            super.onActivityStopped(activity)

            // Don't route when the ads activity stops.
            if (activity.javaClass.simpleName == "AdsAppActivity") return

            // If a transit page schema exists, remove it from the extras and open it.
            val key = "transit_page_schema"
            var transitPageSchema = activity.intent.extras?.getString(key)
            // The removal happens whether or not a value was found, including blank values.
            activity.intent.removeExtra(key)

            // A blank value such as "  " becomes null, so nothing is opened.
            if (transitPageSchema?.isBlank() == true) {
                transitPageSchema = null
            }

            transitPageSchema?.let { finalUrl ->
                CoroutineScope(ThreadPools.io).launch {
                    openUrlSimple(finalUrl)
                }
            }
        }
    }

    companion object
}
