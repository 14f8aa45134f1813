/*
 * Process-wide entry point that forwards every call to one shared ImagePreloadRepository. Callers
 * register a group with a strategy and fill its model list with updateGroup or replacePreloadList.
 * They then start asynchronous fetching, either with preloadGroup for the head of the list or with
 * preloadAfter once a model is reached.
 */
package com.bytedance.i18n.image_preload

object ImagePreloadManager {

    private val repository = ImagePreloadRepository()

    /**
     * 注册图片组、设置策略
     */
    fun setStrategy(group: String, strategy: ImagePreloadStrategy) {
        repository.registerGroup(group, strategy)
    }

    /**
     * 向预加载图片组追加列表，组未注册时先注册并设置策略，已注册则不改变策略
     */
    fun updateGroup(group: String,preloadList: List<ImagePreloadModel>, strategy: ImagePreloadStrategy) {
        repository.registerGroup(group, strategy)
        repository.addPreloadList(group, preloadList)
    }

    /**
     * 重设预加载列表，重设前会先调用cancelPreload方法
     */
    fun replacePreloadList(group: String,preloadList: List<ImagePreloadModel>) {
        // Cancel first: cancelRunning only walks the models the group currently holds, so after
        // the swap the old list's running requests could no longer be reached.
        cancelPreload(group)
        repository.setPreloadList(group, preloadList)
    }

    /**
     * 按列表顺序预加载组内图片，数量由策略决定
     */
    fun preloadGroup(group: String, scene: String?) {
        repository.prefetchImages(group,scene,repository.getPreloadList(group))
    }

    /**
     * 预加载已传入的条目之后的图片，若一次只传入预计的单个条目，则这里就相当于根据策略预加载该条目之后的条目
     */
    fun preloadAfter(modelId: Long,group: String, scene: String?) {
        repository.prefetchImages(group, scene, repository.getPreloadList(modelId, group))
    }

    /**
     * 取消预加载，会清掉当前正在LOADING的条目
     */
    fun cancelPreload(group: String) {
        repository.cancelGroup(group)
    }

    /**
     * 清空预加载列表
     */
    fun clearGroup(group: String) {
        // Must come before removal, because once the group is gone cancelGroup finds nothing to
        // cancel.
        cancelPreload(group)
        repository.removeGroup(group)
    }

}
