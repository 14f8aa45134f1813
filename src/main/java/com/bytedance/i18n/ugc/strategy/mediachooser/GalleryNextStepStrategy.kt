/*
 * Routes the outcome of a media chooser screen to the next step of content creation. execute reads
 * trace params from the pass-through bundle, finishes the activity on a cancelled, empty or failed
 * pick, and otherwise hands the selection to dispatchMedia. A service flag then selects the VE
 * path, which routes to video edit or to the chooser-result dispatcher, or the non-VE path, which
 * delegates to another NextStrategy found in the registry by class name. Before each hand-off,
 * trackPublishType writes a copy of the params with the matching UgcType into the bundle and the
 * event helper.
 */
package com.bytedance.i18n.ugc.strategy.mediachooser

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.event.UgcEvent
import com.bytedance.i18n.ugc.event.UgcEventSender
import com.bytedance.i18n.ugc.strategy.GetResultStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.mediachooser.MediaChooserResult
import com.bytedance.mediachooser.MediaChooserVideoResultItem
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.bundle.getValue
import com.ss.android.article.ugc.bean.bundle.putValue
import com.ss.android.article.ugc.mediapick.MediaPickReporter
import com.ss.android.article.ugc.service.UgcService
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(NextStrategy::class)
class GalleryNextStepStrategy : NextStrategy<MediaChooserResult> {

    /**
     * True as soon as any item is a video, so a mix of images and videos counts as a video
     * selection.
     */
    private fun MediaChooserResult.hasVideoItem() = items.any { it is MediaChooserVideoResultItem }

    /**
     * Each finishWith helper reports the pick failure with its own reason string and then closes
     * the activity.
     */
    private fun FragmentActivity.finishWithNotSupported(params: UgcTraceParams) {
        MediaPickReporter.reportPickFailure(this, params.ugcType, params.clickBy, params.traceId, "not_support")
        finish()
    }

    private fun FragmentActivity.finishWithEmptyList(params: UgcTraceParams) {
        MediaPickReporter.reportPickFailure(this, params.ugcType, params.clickBy, params.traceId, "list is null or empty")
        finish()
    }

    private fun FragmentActivity.finishWithUserCancel(params: UgcTraceParams, passThroughBundle: Bundle) {
        // On user cancel, an event is also sent before the failure report, carrying the send
        // channel taken from the pass-through bundle.
        ClassRegistry.require(UgcEventSender::class.java, 456, 1).send(
            UgcEvent(
                2, params.traceId,
                channel = passThroughBundle.getValue(UgcBundleKeys.sendChannel),
                ugcType = params.ugcType
            )
        )
        MediaPickReporter.reportPickFailure(this, params.ugcType, params.clickBy, params.traceId, "user cancel")
        finish()
    }

    /**
     * Replaces the trace params already in the bundle, so later steps read the copy with the new
     * ugcType. The same publish type goes under both event keys.
     */
    private fun trackPublishType(params: UgcTraceParams, passThroughBundle: Bundle, helper: EventParamHelper) {
        passThroughBundle.putValue(UgcBundleKeys.traceParams, params)
        helper.put("publish_type", params.publishType)
        helper.put("ugc_publish_type", params.publishType)
    }

    override fun execute(
        activity: FragmentActivity,
        result: NextStrategyResult<MediaChooserResult>,
        helper: EventParamHelper,
        passThroughBundle: Bundle
    ) {
        // Fallback when the bundle carries no trace params; failure reports then use NOT_SPECIFIED
        // and the "backup_trace" click source.
        val params = passThroughBundle.getValue(UgcBundleKeys.traceParams) ?: UgcTraceParams(
            ugcType = UgcType.NOT_SPECIFIED, clickBy = "backup_trace"
        )
        // Any code other than -1, 0 or -2 matches no branch, and the activity is left open.
        when (result.code) {
            -1 -> result.data?.let {
                if (it.items.isEmpty()) {
                    activity.finishWithEmptyList(params)
                } else {
                    dispatchMedia(activity, it, helper, passThroughBundle, params)
                }
            } ?: activity.finishWithEmptyList(params)
            0 -> activity.finishWithUserCancel(params, passThroughBundle)
            -2 -> activity.finishWithEmptyList(params)
        }
    }

    private fun dispatchMedia(
        activity: FragmentActivity, result: MediaChooserResult,
        eventParamHelper: EventParamHelper, passThroughBundle: Bundle, params: UgcTraceParams
    ) {
        // The service check decides whether the VE or the non-VE processing path is used.
        if (ClassRegistry.require(UgcService::class.java, 4, 2).isVeEnabled()) {
            processVEMedia(activity, result, eventParamHelper, passThroughBundle, params)
        } else {
            processMediasWithoutVE(activity, result, eventParamHelper, passThroughBundle, params)
        }
    }

    private fun processVEMedia(
        activity: FragmentActivity, result: MediaChooserResult,
        eventParamHelper: EventParamHelper, passThroughBundle: Bundle, params: UgcTraceParams
    ) {
        if (result.hasVideoItem()) {
            trackPublishType(params.copy(ugcType = UgcType.VE_VIDEO_SHOOT), passThroughBundle, eventParamHelper)
            // The router is told the publish type of the original entry
            eventParamHelper.put("ugc_publish_type", params.ugcType.publishType)
            MediaChooserRouter.routeToVideoEdit(activity, result, passThroughBundle, eventParamHelper)
        } else {
            trackPublishType(params.copy(ugcType = UgcType.VE_PICTURE_SHOOT), passThroughBundle, eventParamHelper)
            // Overwrites the ugc_publish_type that trackPublishType just wrote, as in the video
            // branch.
            eventParamHelper.put("ugc_publish_type", params.ugcType.publishType)
            MediaChooserRouter.dispatchChooserResult(activity, result, passThroughBundle, eventParamHelper)
        }
    }

    private fun processMediasWithoutVE(
        activity: FragmentActivity, result: MediaChooserResult,
        eventParamHelper: EventParamHelper, passThroughBundle: Bundle, params: UgcTraceParams
    ) {
        if (result.hasVideoItem()) {
            // Only a lone video can continue. For example, one video plus one image gives size 2
            // and finishes as not supported.
            if (result.items.size == 1) {
                trackPublishType(params.copy(ugcType = UgcType.VIDEO_GALLERY), passThroughBundle, eventParamHelper)
                // The delegate gets code -1, so it takes its own success path. It reads the bundle
                // after the trace params were updated above.
                findNextStrategy("com.bytedance.i18n.ugc.strategy.mediachooser.UgcVideoPickFragmentNextStepStrategy")
                    .execute(activity, NextStrategyResult(-1, result), eventParamHelper, passThroughBundle)
            } else {
                activity.finishWithNotSupported(params)
            }
        } else {
            trackPublishType(params.copy(ugcType = UgcType.IMAGE_GALLERY), passThroughBundle, eventParamHelper)
            findNextStrategy("com.bytedance.i18n.ugc.strategy.mediachooser.HeloUgcImageChooserNextStepStrategy")
                .execute(activity, NextStrategyResult(-1, result), eventParamHelper, passThroughBundle)
        }
    }

    // Looks up the registered strategy whose class has the given name; a plain result getter stands in for GetResultStrategy
    @Suppress("UNCHECKED_CAST")
    private fun findNextStrategy(className: String): NextStrategy<MediaChooserResult> {
        if (GetResultStrategy::class.java.name == className) {
            return object : GetResultStrategy<MediaChooserResult>() {}
        }
        // Linear search by runtime class name, where the first match wins. The cast is unchecked,
        // so a registered class with a different result type is not rejected here.
        val strategy = ClassRegistry.getAll(NextStrategy::class.java, 10, 29).asSequence()
            .firstOrNull { it.javaClass.name == className } as? NextStrategy<MediaChooserResult>
        // If no class matches, the exception leaves execute and the activity is not finished.
        return strategy ?: throw IllegalArgumentException("${MediaChooserResult::class}; $className")
    }
}
