/*
 * Forwards player engine info, playback logs and monitor logs from the section's action dispatcher
 * to the app-log service. registerConsumers sets up three callbacks: engine info with key
 * "mdlhitcachesize" becomes a cache-hit report on the video view's event tracker, each
 * VideoLogAction entry becomes a "video_playq" event, and each MonitorLogAction entry is tagged
 * and logged under the action's event name. findViewCached memoizes findViewById results in a
 * lazily created map.
 */
package com.bytedance.i18n.android.feed.video.logicSlice.event

import android.view.View
import com.bytedance.i18n.android.feed.video.controller.VideoPlaybackController
import com.bytedance.i18n.applog.AppLogApi as AppLogs
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.bytedance.i18n.sdk.core.utils.env.BuildEnv
import com.bytedance.i18n.sdk.standard.video.action.player.engine.EngineInfoAction
import com.bytedance.i18n.sdk.standard.video.action.player.log.MonitorLogAction
import com.bytedance.i18n.sdk.standard.video.action.player.log.VideoLogAction
import org.json.JSONObject

class VideoEventSlice(val videoSection: AbsSection<*>) : AbsSectionSlice(videoSection) {
    private var viewCache: HashMap<Int, View>? = null

    override fun registerConsumers() {
        actionDispatcher.registerActionCallback(EngineInfoAction::class.java) {
            val info = it.engineInfo
            if (info != null && info.a() == "mdlhitcachesize") {
                val tracker = VideoPlaybackController.getVideoView(this).eventTracker
                // Passes 1, a hit flag that is true only when b() is positive, and b() as an Int;
                // e.g. b() = 4096 gives (1, true, 4096), while b() = 0 gives (1, false, 0).
                tracker?.reportCacheHit(1, info.b() > 0L, info.b().toInt())
            }
        }

        actionDispatcher.registerActionCallback(VideoLogAction::class.java) { action ->
            val arr = action.logs
            // If one entry throws, the loop stops: entries already sent stay sent and later ones
            // are dropped. Stack traces are printed only in debug builds.
            try {
                if (arr.length() > 0) {
                    for (i in 0 until arr.length()) {
                        val obj = arr.getJSONObject(i)
                        AppLogs.obtain().onEvent(context, "video_playq", obj)
                    }
                }
            } catch (e: Exception) {
                if (BuildEnv.isDebug()) {
                    e.printStackTrace()
                }
            }
        }

        actionDispatcher.registerActionCallback(MonitorLogAction::class.java) { action ->
            val eventName = action.eventName
            // An action without an event name is ignored, and none of its logs are sent.
            if (eventName !== null) {
                try {
                    for (i in 0 until action.logs.length()) {
                        val obj = action.logs.getJSONObject(i)
                        // The tag is written into the action's own JSON objects, so the array
                        // passed in is changed.
                        obj.put("params_for_special", "videoplayer_monitor")
                        logMonitorEvent(eventName, obj)
                    }
                } catch (e: Exception) {
                    if (BuildEnv.isDebug()) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    private fun logMonitorEvent(eventName: String?, obj: JSONObject?) {
        if (obj !== null && eventName !== null) {
            AppLogs.obtain().logEvent(eventName, obj)
        }
    }

    /**
     * Returns the cached view if there is one; otherwise it searches containerView and caches the
     * view only when found. A missing id is searched again on each call, and a null containerView
     * gives null.
     */
    override fun findViewCached(id: Int): View? {
        if (viewCache === null) {
            viewCache = HashMap()
        }
        return viewCache?.get(id) ?: containerView?.findViewById<View>(id)?.also {
            viewCache?.put(id, it)
        }
    }
}
