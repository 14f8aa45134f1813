/*
 * Turns a landing page's long url into a short url for sharing, using an LRU cache of up to 16
 * pairs keyed by the long url. Every network fetch goes through the one shared ShortUrlRequester,
 * and each short url it returns is stored in the cache so later calls for the same url can skip
 * the request. startFetchAsync and shareWithShortUrl check the cache first, while getShortUrl
 * always requests again. When no short url arrives, each method falls back to the long url or to
 * the callback's fallback.
 */
package com.ss.android.application.social.impl

import android.app.Activity
import android.content.Context
import android.util.LruCache
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.common.settings.accessors.SettingsAccessor
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.share.shorturl.callback.ShortUrlCallback
import com.ss.android.application.article.share.refactor.event.ShareUrlEvents
import com.ss.android.application.article.share.refactor.strategy.ack.AckUrlStrategy
import com.ss.android.application.article.share.settings.IShareTransformSettingsInBuzzSp
import com.ss.android.application.social.ShareStatisticsHelper
import com.ss.android.uilib.base.ContextScopes
import com.ss.android.uilib.dialog.LoadingDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

object ShortUrlManager {

    /**
     * Keyed by the long url. When a 17th url is stored, the least recently used pair is dropped.
     */
    private val urlCache = LruCache<String, String>(16)
    /**
     * This always makes a request, even when the cache already holds the url, and it returns the
     * long url when the fetch gives null.
     */
    suspend fun getShortUrl(config: LandingPageInfo): String? {
        val url = config.url
        val shortUrl = fetcher.requestShortUrlAsync(config).await()
        shortUrl?.let { urlCache.put(url, it) }
        return shortUrl ?: url
    }

    /**
     * Runs on the IO pool in a scope taken from the context. Earlier failed acks are retried
     * first, before any lookup.
     */
    suspend fun startFetchAsync(context: Context?, config: LandingPageInfo) = CoroutineScope(ContextScopes.get(context) + ThreadPools.io()).async {
        AckUrlStrategy.retryFailedAcks()
        if (!config.shortUrl.isNullOrBlank() && SettingsAccessor.get(IShareTransformSettingsInBuzzSp::class).enableUseNewShortUrl) {
            // A short url already present in the config is recorded and returned as is.
            AckUrlStrategy.ackUrl(config.shortUrl, config.url, "normal_share")
            return@async config.shortUrl
        }
        // With no long url there is nothing to key the cache by, so null is returned.
        val url = config.url ?: return@async config.url
        if (urlCache.get(url).isNullOrEmpty()) {
            fetcher.requestShortUrlAsync(config).await()?.let { urlCache.put(url, it) }
        }

        // This reads the cache again instead of the fetch result, so a failed fetch returns the
        // long url, or an older cached entry if one was stored meanwhile.
        urlCache.get(url) ?: config.url
    }

    private val fetcher = ShortUrlRequester()


    // todo(how to judge is expired url?)
    // Serves the short url from the cache, or fetches it while a loading dialog is shown.
    fun shareWithShortUrl(activity: Activity, config: LandingPageInfo, callback: ShortUrlCallback) {
        val url = config.url
        val statisticHelper = ShareStatisticsHelper()
        statisticHelper.track({ eventFactory -> ShareUrlEvents.RequestShortUrlEvent(eventFactory) })
        // An empty url makes no request at all. The fail event is recorded and the caller falls
        // back at once.
        if (url.isNullOrEmpty()) {
            statisticHelper.track("fail", "url is empty", { eventFactory -> ShareUrlEvents.RequestShortUrlResultEvent(eventFactory) })
            callback.onFallback()
            return
        }
        val shortUrl = urlCache.get(url)

        if (shortUrl == null) {
            CoroutineScope(ThreadPools.main()).launch {
                val loadingDialog = LoadingDialog.newInstance(null)
                loadingDialog.show((activity as FragmentActivity).supportFragmentManager)
                // The fetch gives null when no short url arrives, so a failed fetch
                // reaches onFallback here.
                val shortUrl = fetcher.requestShortUrlAsync(config).await()?.also { urlCache.put(url, it) }
                statisticHelper.track(if (shortUrl.isNullOrEmpty()) "fail" else "success") { eventFactory ->
                    eventFactory.putParam("load_from", "network")
                    ShareUrlEvents.RequestShortUrlResultEvent(eventFactory)
                }
                if (shortUrl.isNullOrEmpty()) {
                    callback.onFallback()
                } else {
                    callback.onShortUrl(shortUrl)
                }
                // The dialog is dismissed only after the callback has returned.
                loadingDialog.dismissAllowingStateLoss()
            }
        } else {
            statisticHelper.track("success") { eventFactory ->
                eventFactory.putParam("load_from", "memory")
                ShareUrlEvents.RequestShortUrlResultEvent(eventFactory)
            }
            callback.onShortUrl(shortUrl)
        }

    }
}
