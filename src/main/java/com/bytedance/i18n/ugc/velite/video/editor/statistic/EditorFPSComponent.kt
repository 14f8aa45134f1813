/*
 * Ties an FPS collector to the lifecycle of the context's owner. Tracking runs between onStart and
 * onStop, each report goes to FpsReportListener, and the component unregisters itself on destroy.
 */
package com.bytedance.i18n.ugc.velite.video.editor.statistic

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.common_component.performance.fps.FpsCollector
import com.bytedance.i18n.sdk.core.utils.lifecycle.toLifecycleOwner

class EditorFPSComponent(context: Context) : DefaultLifecycleObserver {
    private val fpsMonitor: FpsCollector

    init {
        // When the context yields no lifecycle owner, nothing is registered, and tracking is never
        // started from here.
        context.toLifecycleOwner()?.lifecycle?.addObserver(this)
        fpsMonitor = FpsCollector(context, "ugc_fps").apply {
            setCallback(FpsReportListener(context))
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        fpsMonitor.startTracking()
    }

    override fun onStop(owner: LifecycleOwner) {
        fpsMonitor.stopTracking()
    }
}
