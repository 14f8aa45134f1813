/*
 * Routes the result of the simple picture editor according to the transmit type stored in the
 * bundle, which defaults to START_PAGER_PUBLISH. For START_PAGER_PUBLISH it launches the entrance
 * service; on success it first stores the edited media in the bundle. For SEND_ADDED_MEDIA_ACTION
 * it broadcasts an AddedMediaAction and finishes the activity; the action holds the media on
 * success and null on failure. Any other type does nothing. Trace params must be present in the
 * bundle.
 */
package com.bytedance.i18n.ugc.strategy.mediapath

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.entrance.service.EntranceService
import com.bytedance.i18n.ugc.simpleedit.service.SimplePictureEditResult
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.ss.android.article.ugc.action.AddedMediaAction
import com.ss.android.article.ugc.bean.AddMediaType
import com.ss.android.article.ugc.bean.AddedMediaTransmitType
import com.ss.android.article.ugc.bean.UgcMediasBean
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.extras.BundleExtras
import com.ss.android.article.ugc.event.UgcEventUtils
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(NextStrategy::class)
class SimpleEditToPostEditStrategy : NextStrategy<SimplePictureEditResult>{

    override fun execute(
        activity: FragmentActivity,
        result: NextStrategyResult<SimplePictureEditResult>,
        helper: EventParamHelper,
        passThroughBundle: Bundle
    ) {
        // Returns before any event parameter is set when there are no trace params.
        val traceParams = BundleExtras.get(passThroughBundle, UgcBundleKeys.traceParams) ?: return
        // These parameters are set before branching, so they stay on the helper even when a later
        // branch does nothing.
        UgcEventUtils.markElapsedTime(helper, "ugc_publish_page_enter_start_time")
        helper.setParam("ugc_publish_page_enter_from", "simple_edit")
        val type = BundleExtras.get(passThroughBundle, UgcBundleKeys.addedMediaTransmitType)
            ?: AddedMediaTransmitType.START_PAGER_PUBLISH
        if(result.isSuccess){
            // A success without data returns here with no navigation, but the timing parameters
            // above are already set.
            val data = result.data ?: return
            val medias = data.mediaItems
            // The edited items are wrapped as SIMPLE_IMAGE media.
            val mediaDataBean = UgcMediasBean(
                mediaType = AddMediaType.SIMPLE_IMAGE,
                mediaItems = medias
            )
            when(type){
                AddedMediaTransmitType.START_PAGER_PUBLISH -> {
                    val entranceService = ClassRegistry.require(EntranceService::class.java, 348, 1)
                    // Stored before launch so that the entrance flow can read the edited media
                    // from the bundle.
                    BundleExtras.put(passThroughBundle, UgcBundleKeys.mediasBean, mediaDataBean)
                    entranceService.launch(
                        activity = activity,
                        traceParams = traceParams,
                        eventParamHelper = helper,
                        passThroughBundle = passThroughBundle
                    )
                }
                AddedMediaTransmitType.SEND_ADDED_MEDIA_ACTION -> {
                    // Dispatches the media to listeners and then closes this activity rather than
                    // opening a new page.
                    GlobalActions.dispatch(AddedMediaAction(mediaDataBean))
                    activity.finish()
                }
                else -> {
                }
            }
        }else{
            // On failure, no mediasBean is written; the entrance is launched with the bundle as it
            // is.
            when(type){
                AddedMediaTransmitType.START_PAGER_PUBLISH -> {
                    val entranceService = ClassRegistry.require(EntranceService::class.java, 348, 1)
                    entranceService.launch(
                        activity = activity,
                        traceParams = traceParams,
                        eventParamHelper = helper,
                        passThroughBundle = passThroughBundle
                    )
                }
                AddedMediaTransmitType.SEND_ADDED_MEDIA_ACTION -> {
                    // A null payload tells listeners that no media came back from the editor.
                    GlobalActions.dispatch(AddedMediaAction(null))
                    activity.finish()
                }
                else -> {
                }
            }
        }
    }
}
