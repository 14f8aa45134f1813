/*
 * Keeps preload groups in a concurrent map keyed by group name and turns a group's selected models
 * into asynchronous image prefetches. Every public method except prefetchImages first makes sure
 * AppContextHolder is initialized, then acts through the named PreloadGroup and does nothing when
 * the group is unregistered. prefetchImages marks items RUNNING and starts requests tagged with
 * the model id. On each completion it records SUCCESS or FAIL in the group and reports the model
 * once all its requested items are done.
 */
package com.bytedance.i18n.image_preload

import com.bytedance.i18n.ReportAllFinishedAction
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.prefetch.ImagePrefetcher
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ImagePreloadRepository {

    private val groupMap: ConcurrentHashMap<String, PreloadGroup> = ConcurrentHashMap()

    private fun getGroup(group: String): PreloadGroup? {
        return groupMap[group]
    }

    private fun getStrategy(group: String): ImagePreloadStrategy {
        return (getGroup(group)?.strategy) ?: defaultStrategy
    }

    private val defaultStrategy: ImagePreloadStrategy by lazy {
        ImagePreloadStrategy(
            null,
            ImagePreloadCounter(2, 15)
        )
    }

    fun removeGroup(group: String) {
        if (!AppContextHolder.getInstance().isInitialized) {
            AppContextHolder.getInstance().initialize()
        }
        groupMap.remove(group)
    }

    fun cancelGroup(group: String) {
        if (!AppContextHolder.getInstance().isInitialized) {
            AppContextHolder.getInstance().initialize()
        }
        getGroup(group)?.cancelRunning()
    }

    fun getPreloadList(group: String): List<ImagePreloadModel>? {
        if (!AppContextHolder.getInstance().isInitialized) {
            AppContextHolder.getInstance().initialize()
        }
        // Null when the strategy has no taskConfig or the group is unknown; otherwise the head of
        // the group's list, sized by the counter.
        return getStrategy(group).taskConfig?.let {
            getGroup(group)?.getModelsToPreload(it)
        }
    }

    fun getPreloadList(markId: Long, group: String): List<ImagePreloadModel>? {
        if (!AppContextHolder.getInstance().isInitialized) {
            AppContextHolder.getInstance().initialize()
        }
        // getModelsAfter also cancels one earlier model as a side effect; null when markId is
        // absent or is the last model.
        return getStrategy(group).taskConfig?.let { counter ->
            getGroup(group)?.getModelsAfter(counter, markId)
        }
    }

    fun registerGroup(group: String, strategy: ImagePreloadStrategy) {
        if (!AppContextHolder.getInstance().isInitialized) {
            AppContextHolder.getInstance().initialize()
        }
        // Only a new group gets the strategy; repeat calls keep the existing group's strategy and
        // models.
        if (getGroup(group) == null) {
            groupMap[group] = PreloadGroup()
            setStrategy(group, strategy)
        }
    }

    private fun setStrategy(group: String, strategy: ImagePreloadStrategy) {
        getGroup(group)?.let {
            it.strategy = strategy
        }
    }

    fun addPreloadList(group: String,preloadList: List<ImagePreloadModel>) {
        if (!AppContextHolder.getInstance().isInitialized) {
            AppContextHolder.getInstance().initialize()
        }
        getGroup(group)?.addModels(preloadList)
    }

    fun setPreloadList(group: String,preloadList: List<ImagePreloadModel>) {
        if (!AppContextHolder.getInstance().isInitialized) {
            AppContextHolder.getInstance().initialize()
        }
        getGroup(group)?.replaceModels(preloadList)
    }

    fun prefetchImages(
        group: String,
        scene: String?,
        prefetchImageModelList: List<ImagePreloadModel>?
    ) {
        // GlobalScope with the shared pool dispatcher, so the work is tied to no caller lifecycle
        // and the method returns at once.
        GlobalScope.launch(ThreadPools.getDispatcher()) {
            prefetchImageModelList?.let { onePrefetchList ->
                for (prefetchModel in onePrefetchList) {
                    // RUNNING, SUCCESS and FAIL items are skipped, so repeat calls do not
                    // re-request in-flight or finished images, while CANCELED items are tried
                    // again.
                    val requestImages =
                        prefetchModel.items.filter { it.status == ImagePreloadStatus.PREPARE || it.status == ImagePreloadStatus.CANCELED }
                    for (item in requestImages) {
                        // Status becomes RUNNING first; an item whose url is null or fails to parse
                        // is marked failed right away.
                        item.status = ImagePreloadStatus.RUNNING
                        val url = item.image.url
                        val uri = if (url != null) FrescoUriHelper.parseUri(url) else null
                        // A missing or unparseable url fails at once, so the model's completion
                        // check can still be reached.
                        if (uri == null) {
                            updateItemStatus(group, item, false)
                            reportAllFinished(prefetchModel.modelId, requestImages)
                        }
                        if (url != null) {
                            if (uri != null) {
                                // The model id string is the same tag PreloadGroup passes to
                                // ImagePrefetchCanceller.cancelPrefetch, so all images of a model
                                // are cancelled together.
                                ImagePrefetcher.prefetch(
                                    uri,
                                    prefetchModel.modelId.toString(),
                                    FrescoTrace.create("feed", item.group ?: scene,item.group)
                                ) { isSuccess ->
                                    updateItemStatus(group, item, isSuccess)
                                    // requestImages holds the same item objects the callbacks
                                    // update. With two images, the first callback sees one still
                                    // RUNNING and sends nothing; the second sees both done and
                                    // dispatches.
                                    reportAllFinished(prefetchModel.modelId, requestImages)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun updateItemStatus(group: String, item: ImagePreloadItem, isSuccess: Boolean) {
        getGroup(group)?.updateItemStatus(item, isSuccess)
    }

    private fun reportAllFinished(itemModelId: Long, itemList: List<ImagePreloadItem>) {
        val unFinishedItems =
            itemList.filter {
                it.status != ImagePreloadStatus.SUCCESS && it.status != ImagePreloadStatus.FAIL
            }
        // Empty means each requested item ended as SUCCESS or FAIL; any CANCELED, RUNNING or
        // PREPARE item holds the report back.
        if (unFinishedItems.isEmpty()) {
            GlobalActions.dispatch(ReportAllFinishedAction(itemModelId))
        }
    }


}
