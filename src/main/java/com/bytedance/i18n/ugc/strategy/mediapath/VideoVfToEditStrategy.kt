/*
 * Routes the video viewfinder's result. A success that carries data is retagged as a
 * VE_VIDEO_SHOOT trace and opened for video editing through MediaPathEditor. Any other outcome
 * records entry timing and opens the publish entrance. All work runs in a GlobalScope coroutine on
 * the computation pool, and both branches store trace params back into ugcInitBundle before
 * passing it on.
 */
package com.bytedance.i18n.ugc.strategy.mediapath

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.entrance.service.EntranceService
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.viewfinder.VideoViewFinderResult
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.extras.BundleExtras
import com.ss.android.article.ugc.event.UgcEventUtils
import com.ss.android.framework.statistic.params.EventParamHelper

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@ServiceBinding(NextStrategy::class)
class VideoVfToEditStrategy : NextStrategy<VideoViewFinderResult> {

    override fun execute(
            activity: FragmentActivity,
            nextStrategy: NextStrategyResult<VideoViewFinderResult>,
            eventParamHelper: EventParamHelper,
            ugcInitBundle: Bundle
    ) {
        // execute returns at once; the bundle reads and navigation happen later, on a computation
        // thread.
        GlobalScope.launch(ThreadPools.computation()) {
            // If trace params are missing, nothing happens on either the success or the failure
            // path; a result without data goes back to the entrance.
            var traceParams = BundleExtras.get<UgcTraceParams?>(ugcInitBundle, UgcBundleKeys.traceParams)
            if (traceParams != null) {
                val ugcType = traceParams.ugcType
                val viewFinderResult = nextStrategy.data
                if (nextStrategy.isSuccess && viewFinderResult != null) {
                    openVideoEdit(activity, traceParams, viewFinderResult, ugcInitBundle, eventParamHelper)
                } else {
                    // The copy keeps the same ugcType, so the trace params sent to the entrance
                    // match the ones read from the bundle.
                    traceParams = traceParams.copy(ugcType = ugcType)
                    UgcEventUtils.markElapsedTime(eventParamHelper, "ugc_publish_page_enter_start_time")
                    eventParamHelper.put("ugc_publish_page_enter_from", "viewfinder")
                    // apply writes the trace params into the caller's own bundle, and enter
                    // receives that same bundle.
                    ClassRegistry.require(EntranceService::class.java, 348, 1).enter(activity, traceParams, eventParamHelper, ugcInitBundle.apply {
                        BundleExtras.put(this, UgcBundleKeys.traceParams, traceParams)
                    })
                }
            }
        }
    }

    /**
     * Unlike the entrance branch, this path records no timing or enter-from event params itself.
     */
    private fun openVideoEdit(
            activity: FragmentActivity,
            params: UgcTraceParams,
            nextStrategyData: VideoViewFinderResult,
            ugcInitBundle: Bundle,
            eventParamHelper: EventParamHelper
    ) {
        // The retagged copy replaces the bundle's trace params before the bundle is handed on,
        // since editViewFinderVideo receives the bundle but not these params.
        val newParams = params.copy(ugcType = UgcType.VE_VIDEO_SHOOT)
        BundleExtras.put(ugcInitBundle, UgcBundleKeys.traceParams, newParams)
        MediaPathEditor.editViewFinderVideo(activity, nextStrategyData, ugcInitBundle, eventParamHelper)
    }
}
