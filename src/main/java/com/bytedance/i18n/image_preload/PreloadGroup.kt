/*
 * Holds one group's ordered model list and strategy, and works out which models to prefetch or
 * cancel. Most methods that touch models lock on the group, since caller threads and prefetch
 * callbacks both reach them. Cancelling sets RUNNING items to CANCELED, which a later prefetch
 * pass requests again.
 */
package com.bytedance.i18n.image_preload

import com.bytedance.i18n.network.weaknetwork.WeakNetworkMonitor
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.utils.collection.CollectionUtils
import com.bytedance.i18n.sdk.fresco.prefetch.ImagePrefetchCanceller

class PreloadGroup {

    /**
     * Overwritten by registerGroup right after the group is created.
     */
    var strategy: ImagePreloadStrategy = ImagePreloadStrategy(
        null,
        ImagePreloadCounter(2, 15)
    )

    var models: MutableList<ImagePreloadModel> = mutableListOf()

    /**
     * 取消当前组正在LOADING的条目
     */
    fun cancelRunning() {
        synchronized(this) {
            for (element in models) {
                // Cancels every model of the group by its id tag, not only those with running
                // items.
                ImagePrefetchCanceller.cancelPrefetch(element.modelId.toString())
                for (e in element.items) {
                    if (e.status == ImagePreloadStatus.RUNNING) e.status = ImagePreloadStatus.CANCELED
                }
            }
        }
    }

    fun addModels(preloadList: List<ImagePreloadModel>) {
        synchronized(this) {
            models.addAll(preloadList)
        }
    }

    fun replaceModels(preloadList: List<ImagePreloadModel>) {
        synchronized(this) {
            // Copies into a fresh list, so later changes to the caller's list do not reach the
            // group.
            models = mutableListOf<ImagePreloadModel>().apply {
                addAll(preloadList)
            }
        }
    }

    fun getModel(position: Int): ImagePreloadModel {
        return models[position]
    }

    /**
     * 从0开始预加载策略取值个之前的，均需预取
     */
    fun getModelsToPreload(taskConfig: ImagePreloadCounter): List<ImagePreloadModel>? {
        // On a weak network with the setting enabled, the settings' count replaces the strategy
        // count.
        val realPreloadCount =
            if (TempSettings.weakNetworkConfigLazy.isEnabled && WeakNetworkMonitor.isWeakNetwork()) {
                TempSettings.weakNetworkConfigLazy.getPreloadCount()
            } else {
                taskConfig.count
            }
        return if (models.isEmpty()) {
            null
        } else if (realPreloadCount > models.size - 1) {
            CollectionUtils.takeSubList(models, 0, models.size)
        } else {
            CollectionUtils.takeSubList(models, 0, realPreloadCount + 1)
        }
    }

    /**
     * 从条目之后取策略值个需要预取
     * 从条目cancel之前取策略值个需要cancel
     */
    fun getModelsAfter(taskConfig: ImagePreloadCounter, modelId: Long): List<ImagePreloadModel>? {
        synchronized(this) {
            val markPreloadIndex = models.indexOfFirst {
                it.modelId == modelId
            }
            // Runs before the bounds check, so it cancels even when null is returned; an unknown
            // id gives index -1, which cancels nothing.
            cancelModelAt(markPreloadIndex, taskConfig.cancelCount)
            val realPreloadCount =
                if (TempSettings.weakNetworkConfigLazy.isEnabled && WeakNetworkMonitor.isWeakNetwork()) {
                    TempSettings.weakNetworkConfigLazy.getPreloadCount()
                } else {
                    taskConfig.count
                }
            //最后一个元素序号为models.size - 1
            return if (markPreloadIndex < 0 || models.size - 1 <= markPreloadIndex) null
            else {
                // The window includes the marked model: with 10 models, mark 4 and count 2 it is
                // indices 4–6; mark 8 is clipped to 8–9.
                if (markPreloadIndex + realPreloadCount > models.size - 1) {
                    CollectionUtils.takeSubList(models, markPreloadIndex, models.size)
                } else {
                    CollectionUtils.takeSubList(
                        models,
                        markPreloadIndex,
                        markPreloadIndex + realPreloadCount + 1
                    )
                }
            }
        }
    }

    /**
     * cancel指定位置，若不符合cancel条件，取消为空处理
     */
    private fun cancelModelAt(position: Int, cancelCount: Int) {
        // Cancels the single model cancelCount places earlier, e.g. position 20 with cancelCount
        // 15 cancels index 5.
        if (position - cancelCount >= 0) {
            val model = getModel(position - cancelCount)
            ImagePrefetchCanceller.cancelPrefetch(model.modelId.toString())
            for (e in model.items) {
                if (e.status == ImagePreloadStatus.RUNNING) e.status = ImagePreloadStatus.CANCELED
            }
        }
    }

    fun updateItemStatus(item: ImagePreloadItem, isSuccess: Boolean) {
        synchronized(this) {
            val allImageItems =
                mutableListOf<ImagePreloadItem>().apply {
                    models.forEach { model ->
                        this.addAll(model.items)
                    }
                }
            // == on this plain class compares references, so only the exact item object is
            // updated; an item no longer held is left unchanged.
            allImageItems.find {
                it == item
            }?.apply {
                status = if (isSuccess) {
                    ImagePreloadStatus.SUCCESS
                } else {
                    ImagePreloadStatus.FAIL
                }
            }
        }
    }

}
