/*
 * Routes media picked in the chooser to the right next screen. On an IO coroutine, onNext reads
 * the trace params, then turns the chooser items into MediaItems. The route is chosen by the type
 * of the last item, whether any item is a GIF, the item count and UgcService's simple-edit flag.
 * Each open* helper first rewrites the trace type in the pass-through bundle and then calls
 * MediaEditLauncher with that same bundle. The GIF and non-simple video cases skip the editor and
 * reopen the UGC entrance with an AddMediaType.
 */
package com.bytedance.i18n.ugc.postedit.postedit.section.media.edit.strategy

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceImpl
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.i18n.ugc.entrance.service.UgcEntranceService
import com.bytedance.i18n.ugc.postedit.postedit.section.media.edit.AddMediaType
import com.bytedance.i18n.ugc.postedit.postedit.section.media.edit.MediaEditLauncher
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.trace.TraceKeys
import com.bytedance.mediachooser.MediaChooserPictureResultItem
import com.bytedance.mediachooser.MediaChooserResult
import com.bytedance.mediachooser.MediaChooserResultItem
import com.bytedance.mediachooser.MediaChooserVideoResultItem
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.bundle.BundleParamsReader
import com.ss.android.article.ugc.service.UgcService
import com.ss.android.article.ugc.upload.service.MediaItem
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.network.threadpool.ThreadPoolHelper
import com.ss.android.utils.toArrayList
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 相册选择到编辑策略
 */
@ServiceImpl(NextStrategy::class)
class PostEditChooseAndEditMediaStrategy : NextStrategy<MediaChooserResult> {
    override fun onNext(
        activity: FragmentActivity,
        result: NextStrategyResult<MediaChooserResult>,
        helper: EventParamHelper,
        passThroughBundle: Bundle
    ) {
        GlobalScope.launch(ThreadPoolHelper.ioContext()) {
            val ugcTraceParams = BundleParamsReader.read(passThroughBundle, TraceKeys.traceParamsKey()) ?: return@launch
            val type = ugcTraceParams.type
            // A failed result and a null payload are handled the same way: both become an empty
            // list.
            val mediaItems = if (result.isSuccess) result.data?.items ?: arrayListOf() else arrayListOf()
            if (mediaItems.isEmpty()) {
                BundleParamsReader.write(passThroughBundle, TraceKeys.traceParamsKey(), ugcTraceParams.copy(type = type))
                // With nothing picked, the activity just finishes; no next screen is opened.
                activity.finish()
            } else {
                // Only the last item's class picks the branch. If a video comes last, a mixed list
                // goes down the video route.
                val last = mediaItems.last()
                val isSimpleEditEnabled = ServiceLocator.get(UgcService::class.java).isSimpleEditEnabled()
                // This runs before any branch, so an item that is neither a picture nor a video
                // throws here and nothing opens.
                val mediaItemList = mediaItems.map { mediaChooserResultItem -> toMediaItem(mediaChooserResultItem) }
                if (last is MediaChooserPictureResultItem) {
                    // The whole list is searched, so one GIF anywhere sends every item to the
                    // entrance as a GIF add, even when the last item is a picture.
                    val gifItem = mediaItems.find { it.mimeType == "image/gif" }
                    if (gifItem != null) {
                        ServiceLocator.get(UgcEntranceService::class.java).open(activity, Intent().apply {
                            putExtra("add_media_type", AddMediaType.GIF)
                            putParcelableArrayListExtra("media_item_list", mediaItemList.toArrayList())
                        })
                    } else if (mediaItems.size != 1 || isSimpleEditEnabled.not()) {
                        openMediaEdit(activity, ugcTraceParams, isSimpleEditEnabled, mediaItemList, passThroughBundle, helper)
                    } else {
                        openPictureEdit(activity, ugcTraceParams, last, passThroughBundle, helper)
                    }
                } else if (last is MediaChooserVideoResultItem) {
                    // With simple edit off, videos skip the editor and go straight back to the
                    // entrance as a SIMPLE_VIDEO add.
                    if (isSimpleEditEnabled.not()) {
                        ServiceLocator.get(UgcEntranceService::class.java).open(activity, Intent().apply {
                            putExtra("add_media_type", AddMediaType.SIMPLE_VIDEO)
                            putParcelableArrayListExtra("media_item_list", mediaItemList.toArrayList())
                        })
                    } else {
                        openVideoEdit(activity, ugcTraceParams, last, passThroughBundle, helper)
                    }
                }
            }
        }
    }

    /**
     * Single-picture path: it is stamped VE_PICTURE_SHOOT, the same type as the camera strategy,
     * and the chooser item is passed to the launcher as is.
     */
    private fun openPictureEdit(
        activity: FragmentActivity,
        ugcTraceParams: UgcTraceParams,
        last: MediaChooserPictureResultItem,
        passThroughBundle: Bundle,
        eventParamHelper: EventParamHelper
    ) {
        BundleParamsReader.write(passThroughBundle, TraceKeys.traceParamsKey(), ugcTraceParams.copy(type = UgcType.VE_PICTURE_SHOOT))
        MediaEditLauncher.open(activity, last, passThroughBundle, eventParamHelper)
    }

    /**
     * Single-video path: the last video item goes to the editor stamped VE_VIDEO_SHOOT. Any
     * earlier items are not passed on.
     */
    private fun openVideoEdit(
        activity: FragmentActivity,
        ugcTraceParams: UgcTraceParams,
        last: MediaChooserVideoResultItem,
        passThroughBundle: Bundle,
        eventParamHelper: EventParamHelper
    ) {
        BundleParamsReader.write(passThroughBundle, TraceKeys.traceParamsKey(), ugcTraceParams.copy(type = UgcType.VE_VIDEO_SHOOT))
        MediaEditLauncher.open(activity, last, passThroughBundle, eventParamHelper)
    }

    /**
     * Multi-item path: VE_PICTURE_SHOOT if simple edit is on, IMAGE_GALLERY if it is off, and the
     * converted list goes to the launcher.
     */
    private fun openMediaEdit(
        activity: FragmentActivity,
        ugcTraceParams: UgcTraceParams,
        isSimpleEditEnabled: Boolean,
        mediaItemList: List<MediaItem>,
        passThroughBundle: Bundle,
        eventParamHelper: EventParamHelper
    ) {
        val type = if (isSimpleEditEnabled) UgcType.VE_PICTURE_SHOOT else UgcType.IMAGE_GALLERY
        BundleParamsReader.write(passThroughBundle, TraceKeys.traceParamsKey(), ugcTraceParams.copy(type = type))
        MediaEditLauncher.open(activity, mediaItemList, passThroughBundle, eventParamHelper)
    }

    /**
     * Pictures keep the original flag and their width and height, with empty strings for the two
     * middle fields. Videos get an empty cover path and zero duration when those are null.
     */
    private fun toMediaItem(item: MediaChooserResultItem): MediaItem = when (item) {
        is MediaChooserPictureResultItem ->
            MediaItem.create(item.path, item.mimeType, "", "", item.isOriginal).apply {
                mHeight = item.height
                mWidth = item.width
            }
        is MediaChooserVideoResultItem ->
            MediaItem.create(item.path, item.mimeType, item.coverPath ?: "", duration = item.duration ?: 0L)
        else -> throw IllegalArgumentException("wrong media chooser result type")
    }
}
