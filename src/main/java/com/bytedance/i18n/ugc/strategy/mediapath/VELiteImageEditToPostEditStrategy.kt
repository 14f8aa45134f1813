/*
 * Routes the lite image editor's result either to the publish entrance or back to whoever is
 * waiting for added media. The init bundle's transmit type picks the route. A successful edit is
 * wrapped as a single-item SIMPLE_IMAGE UgcMediasBean; a failed one forwards the bundle unchanged,
 * or a null action. Timing and enter-from event params are written before the branch, so both
 * outcomes carry them.
 */
package com.bytedance.i18n.ugc.strategy.mediapath

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.entrance.service.EntranceService
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.velite.image.editor.ImageEditResult
import com.ss.android.article.ugc.bean.AddMediaType
import com.ss.android.article.ugc.bean.AddedMediaTransmitType
import com.ss.android.article.ugc.bean.UgcMediasBean
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.extras.BundleExtras
import com.ss.android.article.ugc.action.AddedMediaAction
import com.ss.android.article.ugc.event.UgcEventUtils
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * VELite图像编辑器路径
 */
@ServiceBinding(NextStrategy::class)
class VELiteImageEditToPostEditStrategy : NextStrategy<ImageEditResult> {
    override fun execute(activity: FragmentActivity, nextStrategy: NextStrategyResult<ImageEditResult>, eventParamHelper: EventParamHelper, ugcInitBundle: Bundle) {
        // Without trace params the method returns before any event param is written, nothing
        // navigates and the activity stays open.
        val traceParams = BundleExtras.get<UgcTraceParams?>(ugcInitBundle, UgcBundleKeys.traceParams) ?: return

        UgcEventUtils.markElapsedTime(eventParamHelper, "ugc_publish_page_enter_start_time")
        eventParamHelper.put("ugc_publish_page_enter_from", "simple_edit")
        // A missing transmit type defaults to START_PAGER_PUBLISH, so callers that never set it
        // land on the publish page.
        val transmitType = BundleExtras.get<AddedMediaTransmitType?>(ugcInitBundle, UgcBundleKeys.addedMediaTransmitType)
                ?: AddedMediaTransmitType.START_PAGER_PUBLISH
        if (nextStrategy.isSuccess) {
            // A success without data returns silently, after the event params were already
            // recorded.
            val imageEditResult = nextStrategy.data ?: return
            val existedMedia = listOf(imageEditResult.mediaItem)
            val mediasBean = UgcMediasBean(AddMediaType.SIMPLE_IMAGE, existedMedia)
            // Transmit types other than the two handled reach an empty else, so nothing navigates
            // and the activity is not finished; the failure branch below behaves the same way.
            when (transmitType) {
                AddedMediaTransmitType.START_PAGER_PUBLISH -> {
                    // apply writes the medias bean into the caller's own ugcInitBundle, and that
                    // same bundle is what enter receives.
                    ClassRegistry.require(EntranceService::class.java, 348, 1).enter(activity, traceParams, eventParamHelper, ugcInitBundle.apply {
                        BundleExtras.put(this, UgcBundleKeys.ugcMediasBean, mediasBean)
                    })
                }
                AddedMediaTransmitType.SEND_ADDED_MEDIA_ACTION -> {
                    GlobalActions.dispatch(AddedMediaAction(mediasBean))
                    // The activity is finished only after the action is dispatched, so the result
                    // is sent out before this screen closes.
                    activity.finish()
                }
                else -> {
                }
            }
        } else {
            when (transmitType) {
                AddedMediaTransmitType.START_PAGER_PUBLISH -> {
                    ClassRegistry.require(EntranceService::class.java, 348, 1).enter(activity, traceParams, eventParamHelper, ugcInitBundle)
                }
                AddedMediaTransmitType.SEND_ADDED_MEDIA_ACTION -> {
                    // 如果传入失败，下发 null
                    GlobalActions.dispatch(AddedMediaAction(null))
                    activity.finish()
                }
                else -> {
                }
            }
        }
    }
}
