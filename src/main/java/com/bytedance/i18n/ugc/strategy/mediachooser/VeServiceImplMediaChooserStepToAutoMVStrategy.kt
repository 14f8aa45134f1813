/*
 * Takes the media chooser's result and routes a successful, non-empty pick to the auto mv flow. It
 * requires trace params, sends an event on result code 0, and finishes the activity on a failed or
 * empty result. Routing runs on an io coroutine with a copied bundle whose trace params carry
 * VE_AUTO_MV and with a separate event helper, so the caller's bundle keeps its original type.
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
import com.bytedance.mediachooser.MediaChooserResult
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.bundle.getOrNull
import com.ss.android.article.ugc.bean.bundle.put
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@ServiceBinding(NextStrategy::class)
class VeServiceImplMediaChooserStepToAutoMVStrategy : NextStrategy<MediaChooserResult> {

    override fun execute(
        activity: FragmentActivity,
        result: NextStrategyResult<MediaChooserResult>,
        helper: EventParamHelper,
        passThroughBundle: Bundle
    ) {
        // Missing trace params throw before any event is sent or the activity is finished.
        val traceParams = passThroughBundle.getOrNull(UgcBundleKeys.traceParamsKey())
            ?: throw IllegalArgumentException("no_trace")

        // Sent on code 0 before the success check, with the incoming ugc type rather than
        // VE_AUTO_MV.
        if (result.code == 0) {
            val channel = passThroughBundle.getOrNull(UgcBundleKeys.uploadDoneChannelKey())
            ClassRegistry
                .require(UgcEventSender::class.java, 456, 1)
                .send(
                    UgcEvent(
                        2,
                        traceParams.traceId,
                        channel = channel,
                        ugcType = traceParams.ugcType
                    )
                )
        }

        val data = result.data
        // Failure or missing data closes the screen without routing; a null or empty item list
        // does the same below.
        if (!result.isSuccess || data == null) {
            activity.finish()
            return
        }
        val list = data.items
        if (list.isNullOrEmpty()) {
            activity.finish()
            return
        }

        // The type is fixed here, whatever the incoming trace params say.
        val ugcType = UgcType.VE_AUTO_MV

        GlobalScope.launch(ThreadPools.io()) {
            // auto mv
            val mvParams = Bundle().apply {
                // The new bundle takes all of the caller's entries and then overrides the trace
                // params with a copy typed VE_AUTO_MV.
                putAll(passThroughBundle)
                put(UgcBundleKeys.traceParamsKey(), traceParams.copy(ugcType = ugcType))
            }
            // The auto mv params go on a helper built from the caller's helper, not on the
            // caller's helper itself.
            val autoMvHelper = EventParamHelper(helper, "auto_mv")
            autoMvHelper.addParam("ugc_publish_type", ugcType.publishType)
            autoMvHelper.addParam("publish_type", ugcType.publishType)
            // The whole chooser data goes to the auto mv route, with no further check of its items
            // here.
            MediaChooserRouter.routeToAutoMv(
                activity,
                data,
                mvParams,
                autoMvHelper
            )
        }

    }

}
