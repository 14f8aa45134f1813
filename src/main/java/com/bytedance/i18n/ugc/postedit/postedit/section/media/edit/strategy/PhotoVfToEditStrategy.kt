/*
 * Handles the step after the photo viewfinder, for the NextStrategy<PhotoViewFinderResult>
 * contract. onNext runs on an IO coroutine and reads the trace params from the pass-through
 * bundle; if they are absent, it does nothing. A successful result with data goes to
 * openPhotoEdit. That method stamps the trace type as VE_PICTURE_SHOOT and hands the photo to
 * MediaEditLauncher. Any other result writes the trace params back with their type as read and
 * reopens the UGC entrance with an empty Intent.
 */
package com.bytedance.i18n.ugc.postedit.postedit.section.media.edit.strategy

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceImpl
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.i18n.ugc.entrance.service.UgcEntranceService
import com.bytedance.i18n.ugc.postedit.postedit.section.media.edit.MediaEditLauncher
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.trace.TraceKeys
import com.bytedance.i18n.ugc.viewfinder.PhotoViewFinderResult
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.bundle.BundleParamsReader
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.network.threadpool.ThreadPoolHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 相机拍摄到编辑策略
 */
@ServiceImpl(NextStrategy::class)
class PhotoVfToEditStrategy : NextStrategy<PhotoViewFinderResult> {
    override fun onNext(
        activity: FragmentActivity,
        result: NextStrategyResult<PhotoViewFinderResult>,
        helper: EventParamHelper,
        passThroughBundle: Bundle
    ) {
        // The bundle work and the navigation both run on the IO context from ThreadPoolHelper, not
        // on the caller's thread.
        GlobalScope.launch(ThreadPoolHelper.ioContext()) {
            // Without trace params there is no navigation at all: no editor and no entrance.
            val ugcTraceParams = BundleParamsReader.read(passThroughBundle, TraceKeys.traceParamsKey()) ?: return@launch
            val type = ugcTraceParams.type
            val data = result.data

            // Success alone is not enough; a successful result with null data still takes the
            // fallback branch.
            if (result.isSuccess && data != null) {
                openPhotoEdit(activity, ugcTraceParams, data, passThroughBundle, helper)
            } else {
                BundleParamsReader.write(passThroughBundle, TraceKeys.traceParamsKey(), ugcTraceParams.copy(type = type))
                // The empty Intent carries no media, so the entrance opens with nothing added.
                ServiceLocator.get(UgcEntranceService::class.java).open(activity, Intent())
            }
        }
    }

    private fun openPhotoEdit(
        activity: FragmentActivity,
        traceParams: UgcTraceParams,
        result: PhotoViewFinderResult,
        passThroughBundle: Bundle,
        eventParamHelper: EventParamHelper
    ) {
        // The bundle is rewritten before MediaEditLauncher.open gets it, so the editor reads the
        // VE_PICTURE_SHOOT type from the same bundle.
        BundleParamsReader.write(passThroughBundle, TraceKeys.traceParamsKey(), traceParams.copy(type = UgcType.VE_PICTURE_SHOOT))
        MediaEditLauncher.open(activity, result, passThroughBundle, eventParamHelper)
    }
}
