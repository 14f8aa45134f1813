/*
 * Declares how callers list effect resources, page through more of them, download one by id and
 * ask for its download state. Each request takes a lambda that runs against a callbacks object,
 * where the caller registers only the handlers it needs.
 */
package com.bytedance.i18n.videoedit.effect

import com.bytedance.i18n.videoedit.effect.model.EffectModel
import com.bytedance.i18n.videoedit.effect.model.EffectQueryParams
import com.bytedance.i18n.videoedit.effect.model.EffectQueryResponse
import com.bytedance.i18n.videoedit.effect.model.FeedbackItem

/**
 * 支持外部访问和下载资源文件的能力
 */
interface IEffectResourceManager {

    /**
     * 请求资源列表
     * @param params 请求参数
     * @param callbacks 配置请求成功(onSuccess)、结果为空(onEmpty)、失败(onError)的callback
     */
    fun queryEffects(
        params:EffectQueryParams,
        callbacks: (QueryCallbacks.() -> Unit)
    )

    /**
     * 加载更多资源
     * @param params 请求参数
     * @param callbacks 配置请求成功(onSuccess)、结果为空(onEmpty)、失败(onError)的callback
     */
    fun loadMoreEffects(
        params:EffectQueryParams,
        callbacks: (QueryCallbacks.() -> Unit)
    )

    /**
     * 下载资源
     * @param id 下载资源唯一标识
     */
    fun downloadEffect(id: String, callbacks: (DownloadCallbacks.() -> Unit))

    /**
     * 下载状态
     */
    enum class EffectDownloadState{
        NOT_FOUND, // 未下载
        DOWNLOADED, // 下载完成
        DOWNLOADING // 下载中
    }

    /**
     * 查询下载状态
     * @param id 下载资源唯一标识
     */
    fun getDownloadState(id:String):EffectDownloadState

    /**
     * Holds the handlers that a query lambda registers; any handler left unset stays null, and
     * calling the same setter twice keeps the last action.
     */
    class QueryCallbacks{
        var onSuccess:((EffectQueryResponse)-> Unit)? = null
        var onEmpty:(()-> Unit)? = null
        var onError:((FeedbackItem)-> Unit)? = null

        /**
         * The function and the property share a name, so inside the callbacks lambda onSuccess { }
         * calls this setter, while the property holds the stored handler.
         */
        fun onSuccess(action: (EffectQueryResponse) -> Unit) {
            onSuccess = action
        }

        fun onEmpty(action: () -> Unit) {
            onEmpty = action
        }

        fun onError(action: (FeedbackItem) -> Unit) {
            onError = action
        }
    }

    /**
     * Download handlers are set the same way; each one receives the EffectModel concerned, and
     * onProgress also gets an Int progress and the bytes so far as a Long.
     */
    class DownloadCallbacks{
        var onStart:((model:EffectModel)-> Unit)? = null
        var onProgress:((model:EffectModel,progress:Int, currentBytes:Long)-> Unit)? = null
        var onSuccess:((model:EffectModel)-> Unit)? = null
        var onFailure:((model:EffectModel,feedback:FeedbackItem)-> Unit)? = null

        fun onStart(action: (model: EffectModel) -> Unit) {
            onStart = action
        }

        fun onProgress(action: (model: EffectModel, progress: Int, currentBytes: Long) -> Unit) {
            onProgress = action
        }

        fun onSuccess(action: (model: EffectModel) -> Unit) {
            onSuccess = action
        }

        fun onFailure(action: (model: EffectModel, feedback: FeedbackItem) -> Unit) {
            onFailure = action
        }
    }
}
