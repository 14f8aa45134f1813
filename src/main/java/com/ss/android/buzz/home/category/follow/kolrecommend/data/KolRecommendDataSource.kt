package com.ss.android.buzz.home.category.follow.kolrecommend.data

import android.os.Handler
import android.os.Looper

/**
 * The follow feed's people to follow: fetches them through the repository, keeps its last result,
 * and tells the listener and the callback on the main thread.
 */
class KolRecommendDataSource(private val repository: KolRecommendRepository) {
    private val handler = Handler(Looper.getMainLooper())
    private var callback: (() -> Unit)? = null

    val result: KolRecommendResult get() = repository.result

    /** Told each time a fetch has brought new people; null stops it. */
    fun setCallback(callback: (() -> Unit)?) {
        this.callback = callback
    }

    /** Drops the last result, so the next fetch starts over. */
    fun clear() = repository.refresh()

    fun getRecommendModel(): KolRecommendResult = repository.result

    fun fetch(listener: KolRecommendDataListener) {
        repository.fetch(object : KolRecommendCallback {
            override fun onSuccess(result: KolRecommendResult, hasMore: Boolean) {
                handler.post {
                    listener.onResult(result.needShowRecommend(), true)
                    callback?.invoke()
                }
            }

            override fun onError(e: Exception) {
                handler.post { listener.onResult(false, false) }
            }
        })
    }
}
