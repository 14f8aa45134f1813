/*
 * Sends the chooser's picked media into the auto-MV editing path. It requires the trace params,
 * sends an upload-done event on code 0, and finishes the activity on failure or an empty pick.
 * Otherwise, on the main pool, it copies the pass-through bundle with the trace params switched to
 * VE_AUTO_MV and hands the data to MediaPathEditor.
 */
package com.bytedance.i18n.ugc.strategy.mediachooser

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.event.UgcEvent
import com.bytedance.i18n.ugc.event.UgcEventSender
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.strategy.mediapath.MediaPathEditor
import com.bytedance.mediachooser.MediaChooserResult
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.extras.BundleExtras
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@ServiceBinding(NextStrategy::class)
class UgcImageToAutoMVBackToPublishStrategy : NextStrategy<MediaChooserResult> {
    override fun execute(
        activity: FragmentActivity,
        result: NextStrategyResult<MediaChooserResult>,
        helper: EventParamHelper,
        passThroughBundle: Bundle
    ) {
        val traceParams = BundleExtras.get(passThroughBundle, UgcBundleKeys.Keys.traceParams())
            ?: throw IllegalArgumentException("no_trace")

        // 0: the chooser was cancelled
        if (result.code == 0) {
            val uploadDoneSendChannel = BundleExtras.get(passThroughBundle, UgcBundleKeys.Keys.uploadDoneChannel())
            ClassRegistry.require(UgcEventSender::class.java, 456, 1).send(
                UgcEvent(
                    eventType = 2,
                    traceId = traceParams.traceId,
                    channel = uploadDoneSendChannel,
                    ugcType = traceParams.ugcType
                )
            )
        }

        val data = result.data
        // An empty or null item list ends the flow exactly like a failed result, so the editor is
        // only reached with at least one item.
        if (!result.isSuccess || data == null || data.items.isNullOrEmpty()) {
            activity.finish()
            return
        }

        val newUgcType = UgcType.VE_AUTO_MV
        GlobalScope.launch(ThreadPools.main()) {
            // The bundle is copied so the caller's copy keeps its original trace params. putAll
            // runs first so the following put overwrites the traceParams entry; for example, a
            // caller whose ugcType was an image type keeps it, while the new bundle carries
            // VE_AUTO_MV.
            val newPassThroughBundle = Bundle().apply {
                putAll(passThroughBundle)
                BundleExtras.put(this, UgcBundleKeys.Keys.traceParams(), traceParams.copy(ugcType = newUgcType))
            }

            val mergedEventParamHelper = EventParamHelper(helper, "auto_mv")
            // Both publish-type keys get the same VE_AUTO_MV value.
            mergedEventParamHelper.put("ugc_publish_type", newUgcType.publishType)
            mergedEventParamHelper.put("publish_type", newUgcType.publishType)

            // The editor gets the rewritten bundle, so every later step sees VE_AUTO_MV as the
            // ugcType.
            MediaPathEditor.editChooserResult(
                activity,
                data,
                newPassThroughBundle,
                mergedEventParamHelper
            )
        }
    }
}
