/*
 * Turns each FPS collector report into an analytics event for the lite-video edit scene.
 */
package com.bytedance.i18n.ugc.velite.video.editor.statistic

import android.content.Context
import com.bytedance.i18n.common_component.performance.fps.FpsCollector
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.event.FpsEvent
import com.ss.android.article.ugc.event.UgcEventUtils
import kotlin.math.roundToInt

class FpsReportListener(private val context: Context) : FpsCollector.FpsEventSendCallBack {
    override fun onReport(fps: Double, startTime: Long, endTime: Long, scene: String) {
        val publishType = UgcType.VE_LITE_VIDEO.publishType
        // Caps readings at 60: for example, 72.4 gives 60.0 and 60, while 45.6 gives 45.6 and,
        // after rounding, 46.
        val avgFps = Math.min(60.0, fps)
        val maxFps = Math.min(60.0, fps).roundToInt()

        UgcEventUtils.sendEvent(FpsEvent(maxFps, avgFps, publishType, "ve_lite_edit_type_video"), context)
    }
}
