/*
 * Handles the step after the video viewfinder returns, with all work done in a global coroutine on
 * a background dispatcher. It reads the trace params from the pass-through bundle. On success with
 * data, it stores a copy marked as a VE video shoot and hands the viewfinder result to
 * MediaEditNavigator. Otherwise it stores a copy with the old type and returns to the UGC entrance
 * with an empty intent. Both branches write the trace params back into the bundle before
 * navigating.
 */
package com.bytedance.i18n.ugc.postedit.postedit.section.media.edit.strategy

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceImpl
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.i18n.ugc.entrance.service.UgcEntrance
import com.bytedance.i18n.ugc.postedit.postedit.section.media.edit.MediaEditNavigator
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.trace.TraceKeys
import com.bytedance.i18n.ugc.viewfinder.VideoViewFinderResult
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.bundle.BundleParamsReader
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.network.threadpool.ThreadPoolHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@ServiceImpl(service = NextStrategy::class)
class VideoVfToEditStrategy : NextStrategy<VideoViewFinderResult> {
    override fun onNext(
        activity: FragmentActivity,
        result: NextStrategyResult<VideoViewFinderResult>,
        helper: EventParamHelper,
        passThroughBundle: Bundle
    ) {
        // The coroutine is not tied to the activity's lifecycle, and navigation is started from
        // the background dispatcher.
        GlobalScope.launch(ThreadPoolHelper.backgroundDispatcher()) {
            val params = BundleParamsReader.getParam(passThroughBundle, TraceKeys.traceParamsKey()) as UgcTraceParams?
                ?: return@launch
            val type = params.ugcType
            // Missing trace params end silently, so no navigation happens; a result without data
            // goes back to the entrance.
            val data = result.data
            if (result.isSuccess && data != null) {
                goToEdit(activity, params, data, passThroughBundle, helper)
            } else {
                // The copy keeps the ugcType read above, so a new instance with the same type
                // replaces the stored params.
                BundleParamsReader.putParam(passThroughBundle, TraceKeys.traceParamsKey(), params.copy(ugcType = type))
                ServiceLocator.get(UgcEntrance::class.java).navigate(activity, Intent())
            }
        }
    }

    private fun goToEdit(
        fragmentActivity: FragmentActivity,
        ugcTraceParams: UgcTraceParams,
        viewFinderResult: VideoViewFinderResult,
        bundle: Bundle,
        eventParamHelper: EventParamHelper
    ) {
        // The type is set to VE_VIDEO_SHOOT in the same bundle that startEdit then receives.
        BundleParamsReader.putParam(
            bundle,
            TraceKeys.traceParamsKey(),
            ugcTraceParams.copy(ugcType = UgcType.VE_VIDEO_SHOOT)
        )
        MediaEditNavigator.startEdit(fragmentActivity, viewFinderResult, bundle, eventParamHelper)
    }
}
