/*
 * Decides where to go after the photo viewfinder. With a successful result and data, it tags the
 * trace params as VE_PICTURE_SHOOT and opens the photo editor. Otherwise it relaunches the
 * entrance service with the original trace params. The work runs in a GlobalScope coroutine on the
 * main context, so it is not bound to the activity's lifecycle. It needs trace params in the
 * pass-through bundle; without them it does nothing.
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
import com.bytedance.i18n.ugc.viewfinder.PhotoViewFinderResult
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.extras.BundleExtras
import com.ss.android.article.ugc.event.UgcEventUtils
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@ServiceBinding(NextStrategy::class)
class PhotoVfToEditStrategy : NextStrategy<PhotoViewFinderResult> {

    suspend fun enterEditPage(
        activity: FragmentActivity,
        traceParams: UgcTraceParams,
        data: PhotoViewFinderResult,
        passThroughBundle: Bundle,
        helper: EventParamHelper) {

        // 拍摄后进入的编辑页面，对应的 ugcType 都是 VE_PICTURE_SHOOT
        BundleExtras.put(
            passThroughBundle,
            UgcBundleKeys.traceParams,
            traceParams.copy(ugcType = UgcType.VE_PICTURE_SHOOT)
        )
        // The altered trace params are put into the bundle before this call, so the editor sees
        // the VE_PICTURE_SHOOT type.
        MediaPathEditor.editPhotoViewFinderResult(
            activity, data, passThroughBundle, helper
        )
    }

    override fun execute(
        activity: FragmentActivity,
        result: NextStrategyResult<PhotoViewFinderResult>,
        helper: EventParamHelper,
        passThroughBundle: Bundle
    ) {
        GlobalScope.launch(ThreadPools.mainContext()) {
            // A missing trace params entry ends the coroutine without any navigation.
            val traceParams = BundleExtras.get(passThroughBundle, UgcBundleKeys.traceParams) ?: return@launch
            val originUgcType = traceParams.ugcType
            val data = result.data
            if (!result.isSuccess || data == null) {
                // A copy carrying the ugcType read above is written back into the bundle before
                // the entrance launch.
                val originTraceParams = traceParams.copy(ugcType = originUgcType)
                BundleExtras.put(passThroughBundle, UgcBundleKeys.traceParams, originTraceParams)
                // Records the start time and source that the publish page enter event reads later.
                UgcEventUtils.markElapsedTime(helper, "ugc_publish_page_enter_start_time")
                helper.setParam("ugc_publish_page_enter_from", "viewfinder")
                ClassRegistry.require(EntranceService::class.java, 348, 1).launch(
                    activity = activity,
                    traceParams = originTraceParams,
                    eventParamHelper = helper,
                    passThroughBundle = passThroughBundle
                )
                return@launch
            }
            // Reached only when the result succeeded and its data is non-null.
            enterEditPage(activity, traceParams, data, passThroughBundle, helper)
        }
    }
}
