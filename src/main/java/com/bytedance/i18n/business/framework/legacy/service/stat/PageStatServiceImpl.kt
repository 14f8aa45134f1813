/*
 * Both maps are keyed by the activity's class name, so instances of one class share entries; a
 * pause with no resume before it adds nothing, and a stop with no stay time logs nothing.
 */
package com.bytedance.i18n.business.framework.legacy.service.stat

import android.app.Activity
import android.os.SystemClock
import android.util.Log
import com.bytedance.i18n.di.ServiceBinding
import java.util.concurrent.ConcurrentHashMap

/** Adds up the time each page stays resumed, and logs it when the page stops. */
@ServiceBinding(PageStatService::class)
class PageStatServiceImpl : PageStatService {
    private val resumedAt = ConcurrentHashMap<String, Long>()
    private val stayTime = ConcurrentHashMap<String, Long>()

    override fun onPageResume(activity: Activity) {
        resumedAt[activity.javaClass.name] = SystemClock.elapsedRealtime()
    }

    override fun onPagePause(activity: Activity) {
        val name = activity.javaClass.name
        val start = resumedAt.remove(name) ?: return
        // Time adds up over cycles: resumed at 1000, paused at 4000, resumed at 5000 and paused at
        // 6500 gives 4500 ms, which is logged and cleared on stop.
        stayTime[name] = (stayTime[name] ?: 0L) + SystemClock.elapsedRealtime() - start
    }

    override fun onPageStop(activity: Activity) {
        val stay = stayTime.remove(activity.javaClass.name) ?: return
        Log.i("PageStat", activity.javaClass.simpleName + " stayed " + stay + " ms")
    }
}
