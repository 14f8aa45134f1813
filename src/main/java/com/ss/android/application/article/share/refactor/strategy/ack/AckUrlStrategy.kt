/*
 * Reports short-link-to-long-link mappings to the backend from a background coroutine. Each call
 * emits a request event first and a result event at the end. A mapping that was acknowledged
 * successfully is kept in a small LRU cache, so later calls for the same short link skip the
 * network. Failed mappings go into a retry store, and retryFailedAcks replays them through ackUrl.
 * isAckUrl recognises requests aimed at the same ack endpoint.
 */
package com.ss.android.application.article.share.refactor.strategy.ack

import android.util.LruCache
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.ss.android.application.article.share.refactor.event.ShareUrlEvents
import com.ss.android.application.service.network.AckUrlChecker
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

@ServiceBinding(value = AckUrlChecker::class)
class AckUrlStrategy : AckUrlChecker {
    /**
     * This matches any URL containing the endpoint path, including the one posted by ackUrl.
     */
    override fun isAckUrl(url: String): Boolean = url.contains("/short_url/ack")

    companion object {
        // Maps a short URL to its long URL and keeps at most 16 entries, evicting the least
        // recently used. Only mappings the server answered with "success" are stored here.
        private val shortUrlCache = LruCache<String, String>(16)
        // This may be null. Every use goes through ?., so without a store failures are not
        // recorded and retrying does nothing.
        private val retryStore: RetryStore? =
            ClassRegistry.require(RetryStoreImpl::class.java, 274, 2).get()

        /**
         * 向后端上报对应的 短链和长链 的映射关系
         *
         * 此方法自动使用 短链 作为缓存的 key，如果在缓存中发现了，就不再重复上报
         */
        fun ackUrl(shortUrl: String?, longUrl: String?, from: String) {
            // The work runs on the background pool. The caller gets no return value, and outcomes
            // are reported only through dispatched events.
            CoroutineScope(ThreadPools.background()).launch {
                // This is created before the try so that the normal, cache and exception paths all
                // fill the same event, which is dispatched once.
                val resultEvent = ShareUrlEvents.ShortUrlAckResultEvent().apply {
                    setShortUrl(shortUrl)
                    this.from = from
                }

                try {
                    // The request event is sent before validation, so even calls with blank input
                    // emit one.
                    AsyncEventDispatcher.dispatch(
                        ShareUrlEvents.ShortUrlAckRequestEvent().apply {
                            this.from = from
                            setShortUrl(shortUrl)
                        }
                    )

                    // Blank input fails without a network call and is not added to the retry
                    // store.
                    if (shortUrl.isNullOrBlank() || longUrl.isNullOrBlank()) {
                        resultEvent.result = "fail"
                        resultEvent.message = "short url is $shortUrl longUrl is $longUrl"

                        AsyncEventDispatcher.dispatch(resultEvent)
                        return@launch
                    }

                    // A non-blank cached value means this short URL was already acknowledged. In
                    // that case only dataFrom is set to "cache".
                    val cache = shortUrlCache[shortUrl]
                    if (cache.isNullOrBlank()) {
                        val body = mutableMapOf<String, String?>()
                        body["short_url"] = shortUrl
                        body["long_url"] = longUrl
                        val json = GsonProvider.get().toJson(body)
                        // If the response is not valid JSON, the JSONObject constructor below
                        // throws and the catch block reports the failure.
                        val response = FrameApiClient.postJsonString(
                            NetworkApiHolder.get() + "/short_url/ack",
                            body = json
                        )

                        if (JSONObject(response).optString("message") == "success") {
                            resultEvent.result = "success"
                            // On success the pair is cached and removed from the retry store, so a
                            // replayed pair stops being retried once acknowledged.
                            shortUrlCache.put(shortUrl, longUrl)
                            retryStore?.remove(ShortUrlPair(shortUrl, longUrl))
                        } else {
                            resultEvent.result = "fail"
                            // A non-"success" reply is queued so that retryFailedAcks will resend
                            // it.
                            retryStore?.add(ShortUrlPair(shortUrl, longUrl))
                        }

                        resultEvent.dataFrom = "network"
                        resultEvent.message = response
                    } else {
                        resultEvent.dataFrom = "cache"
                    }
                } catch (e: Exception) {
                    resultEvent.result = "fail"
                    resultEvent.message = e.message
                    try {
                        // The dispatch above can throw before the blank check runs, so the inputs
                        // are checked again before storing.
                        if (!shortUrl.isNullOrBlank() && !longUrl.isNullOrBlank()) {
                            retryStore?.add(ShortUrlPair(shortUrl, longUrl))
                        }
                    } catch (e: Exception) {
                        resultEvent.message = "insert db error" + e.message
                    }
                }

                AsyncEventDispatcher.dispatch(resultEvent)
            }
        }

        /**
         * 重新上报之前上报失败的映射关系
         */
        fun retryFailedAcks() {
            // Each stored pair is passed back to ackUrl with from "fail_ack_retry", so each pair
            // gets its own coroutine. A pair that succeeds is removed and one that fails is added
            // again.
            CoroutineScope(ThreadPools.io()).launch {
                try {
                    retryStore?.let { retry ->
                        retry.getAll()?.forEach { pair ->
                            ackUrl(pair.shortUrl, pair.longUrl, "fail_ack_retry")
                        }
                    }
                } catch (e: Exception) {
                    // Errors while reading the store are logged, not rethrown.
                    CoreUtils.logger.logException(e, true)
                }
            }
        }
    }
}
