/*
 * Handles bridge calls for media: reading a list of image ids to cancel, opening an image viewer
 * and opening the immersive video feed. Both opening methods go through BridgeUtils.handleArticle
 * and store the article in ArticleCache. They then set up a RouteBuilder and dispatch it
 * themselves by running its extras lambda into a fresh Bundle. Event parameters from the optional
 * reporter are written into that bundle.
 */
package com.ss.android.buzz.bridge.module.media.impl

import android.os.Bundle
import android.os.Parcelable
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.RouteBuilder
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.dispatchRoute
import com.bytedance.i18n.router.service.RouterFacade
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.d
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.bridge.module.media.MediaModuleBase
import com.ss.android.buzz.bridge.utils.BridgeUtils
import com.ss.android.buzz.immersive.service.ImmersiveCategoryType
import com.ss.android.buzz.media_viewer.createItemListFromImages
import com.ss.android.buzz.media_viewer.putFeedMediaViewerCommonModel
import com.ss.android.buzz.mediaviewer.MediaViewerCacheHelper
import com.ss.android.buzz.util.BatchVideoCacheService
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONArray

/**
 * reporter may be null; openImmersive then skips its position and enable_slide params, while
 * openImageViewer still wraps it in a new EventParamHelper.
 */
class MediaModuleImpl(val reporter: EventParamHelper?) : MediaModuleBase() {

    override fun cancelLoadingImage(bridgeContext: d, json: String?) {
        // Only String elements are kept; numbers, objects and nulls in the array are skipped.
        val array = JSONArray(json)
        val list = mutableListOf<String>()
        for (i in 0 until array.length()) {
            val item = array.get(i)
            if (item is String) {
                list.add(item)
            }
        }
    }

    override fun openImageViewer(
        bridgeContext: d,
        source: String?,
        extra: String?,
        index: String?
    ) {
        // The work runs in handleArticle's callback, which supplies the activity used as the route
        // context and the article.
        BridgeUtils.handleArticle(bridgeContext, source) { activity, article ->
            ArticleCache.putArticle(article.groupId, article, true)
            // Articles without poll info open the full media viewer; poll articles show only the
            // chosen option's image.
            if (article.pollInfo == null) {
                // The viewer gets a batch holding just this article under a fresh id, and that id
                // is passed on through putFeedMediaViewerCommonModel.
                val batchCacheId = ArticleCache.generateBatchCacheId()
                val articleCache = androidx.collection.LongSparseArray<ArticleModel>().apply {
                    put(article.groupId, article)
                }
                ArticleCache.putBatch(batchCacheId, articleCache)
                val builder = RouteBuilder()
                builder.context = activity
                builder.url = "//buzz/mediaviewer"
                // A null index means position 0, "3" means 3, and a non-numeric index makes toInt
                // throw; the lambda runs only when extras(bundle) is called below.
                builder.extras = {
                    putFeedMediaViewerCommonModel(article, batchCacheId, index?.toInt() ?: 0, "browser")
                    val eventParamHelper = EventParamHelper(reporter, MediaModuleImpl::class.java.name)
                    MediaViewerCacheHelper.addViewerFromParam(false, eventParamHelper)
                    EventLogger.writeToBundle(this, eventParamHelper)
                }
                // Fall back to the router's default context when none was set
                val context = builder.context ?: RouterFacade.appContext()
                // The extras lambda fills a new Bundle, and dispatch is skipped if the URL is null
                // or empty.
                val bundle = Bundle()
                val extras: Bundle.() -> Unit = builder.extras ?: {}
                extras(bundle)
                if (!builder.url.isNullOrEmpty()) {
                    dispatchRoute(context, RouteParam(builder.url ?: "", bundle))
                }
            } else {
                // Example: index "1" with three options picks the second option's original image;
                // index "5", or a missing image or URL, gives null and nothing opens.
                val url = article.pollInfo?.options?.getOrNull(index?.toInt() ?: 0)?.originalImage?.url
                if (url != null) {
                    val builder = RouteBuilder()
                    builder.context = activity
                    builder.url = "//buzz/profile/photo"
                    builder.extras = {
                        putBoolean("need_show_page_index", true)
                        putString("scene", "vote")
                        putParcelable("media_viewer_item_list", createItemListFromImages(arrayListOf(url)) as Parcelable)
                    }
                    val context = builder.context ?: RouterFacade.appContext()
                    val bundle = Bundle()
                    val extras: Bundle.() -> Unit = builder.extras ?: {}
                    extras(bundle)
                    if (!builder.url.isNullOrEmpty()) {
                        dispatchRoute(context, RouteParam(builder.url ?: "", bundle))
                    }
                }
            }
            // Success is reported after either branch, even when the poll case found no URL and
            // opened nothing.
            bridgeContext.callback(BridgeResult.a.a(null, "success"))
        }
    }

    override fun openImmersive(
        bridgeContext: d,
        source: String?,
        enter_from: String?,
        channel: String?,
        log_extra: String?
    ) {
        BridgeUtils.handleArticle(bridgeContext, source) { activity, article ->
            ArticleCache.putArticle(article.groupId, article, true)
            // The id is built from the article and its group id and reaches the feed as
            // extra_batch_video_cache_id.
            val batchCacheId = ClassRegistry.require(BatchVideoCacheService::class.java, 154, 2)
                .createBatchCacheId(article.groupId, article)
            // An article without video, or a video without immersiveType, defaults to horizontal.
            val immersiveType = article.video?.immersiveType ?: "horizontal"
            // These params go on the reporter before the extras lambda hands it to writeToBundle.
            reporter?.let {
                it.putStringParam(
                    "position",
                    ImmersiveCategoryType.FROM_NORMAL_CATEGORY.categoryType
                )
            }
            reporter?.let { it.putIntParam("enable_slide", 1) }
            val builder = RouteBuilder()
            builder.context = activity
            builder.url = "//buzz/videofeed_vertical"
            // A null channel becomes an empty category_name, while a null enter_from is stored
            // as-is.
            builder.extras = {
                putLong("group_id", article.groupId)
                putLong("item_id", article.itemId)
                putString("video_immersive_direct", immersiveType)
                putString("come_from", enter_from)
                putString("category_name", channel ?: "")
                putString("extra_batch_video_cache_id", batchCacheId)
                reporter?.let { params -> EventLogger.writeToBundle(this, params) }
            }
            // Unlike openImageViewer, this method sends no callback after dispatching.
            val context = builder.context ?: RouterFacade.appContext()
            val bundle = Bundle()
            val extras: Bundle.() -> Unit = builder.extras ?: {}
            extras(bundle)
            if (!builder.url.isNullOrEmpty()) {
                dispatchRoute(context, RouteParam(builder.url ?: "", bundle))
            }
        }
    }
}
