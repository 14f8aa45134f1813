/*
 * Single shared entry point that answers bridge fetch requests with a prefetcher built in
 * initialize; before initialize runs, isAvailable is false and handleRequest returns false.
 * initialize stores a PrefetchChannelProvider holding the caller's params and builds the
 * prefetcher from the requester, storage, provider, reporter and logger. It then starts a
 * background poll that passes the provider to the prefetcher again whenever unused channels have
 * content. handleRequest wraps the bridge callback in a PrefetchFetchListener, turns the bridge
 * request into z, and runs it through b when sync is true and a otherwise.
 */
package com.bytedance.i18n.browser.impl.prefetch

import com.bytedance.i18n.browser.impl.prefetch.init.PrefetchChannelProvider
import com.bytedance.i18n.browser.impl.prefetch.init.PrefetchLogger
import com.bytedance.i18n.browser.impl.prefetch.init.PrefetchReporter
import com.bytedance.i18n.browser.impl.prefetch.init.PrefetchRequester
import com.bytedance.i18n.browser.impl.prefetch.init.PrefetchStorage
import com.bytedance.i18n.browser.service.BridgeService2
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ies.tools.prefetch.PrefetchProcess
import com.bytedance.ies.tools.prefetch.h
import com.bytedance.ies.tools.prefetch.m
import com.bytedance.ies.tools.prefetch.y
import com.bytedance.ies.tools.prefetch.z
import com.bytedance.news.common.settings.e
import com.bytedance.news.common.settings.f
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object PrefetchManager : BridgeService2, f {
    private var prefetcher: y? = null
    private var configProvider: PrefetchChannelProvider? = null
    /**
     * Keeps each in-flight listener referenced until its response or error callback removes it.
     */
    private val pendingListeners = mutableSetOf<m>()

    override fun isAvailable() = prefetcher != null

    override fun a(settings: com.bytedance.news.common.settings.api.f?) {
        // The elvis return makes this a no-op until initialize has set configProvider.
        prefetcher?.a(configProvider ?: return)
    }

    override fun handleRequest(
        request: BridgeService2.BridgeRequest,
        fetchListener: BridgeService2.BridgeCallback,
        sync: Boolean
    ): Boolean {
        // Returning false tells the caller the request was not taken.
        val prefetcher = prefetcher ?: return false
        val listener = createFetchListener(fetchListener)
        val callback = prefetcher.a(listener)
        val fetchRequest = buildRequest(request)
        if (sync) {
            callback.b(fetchRequest)
        } else {
            callback.a(fetchRequest)
        }
        return true
    }

    fun prefetchUrl(url: String) {
        prefetcher?.a(url)
    }

    fun initialize(params: Map<String, String>) {
        val prefetchConfigProvider = PrefetchChannelProvider()
        configProvider = prefetchConfigProvider
        prefetchConfigProvider.setParams(params)
        prefetcher = y.a
            .a()
            .a(32)
            .a(false)
            .a(PrefetchRequester())
            .a(ThreadPools.dispatcher().executor)
            .a(PrefetchStorage())
            .a(prefetchConfigProvider)
            .a(PrefetchReporter())
            .a(PrefetchLogger())
            .a()
        e.a(this, false)

        // Poll the channel configs up to 30 times, every 10 seconds.
        GlobalScope.launch(ThreadPools.dispatcher()) {
            // 30 rounds of a 10000 ms delay bound the poll to about 300 seconds.
            for (i in 0 until 30) {
                delay(10000)
                val state = prefetchConfigProvider.resolveState()
                // State 2 hands the provider over again, state 1 just waits for the next round,
                // and state 0 means every configured channel is already used.
                if (state == 2) {
                    prefetcher?.a(prefetchConfigProvider)
                } else if (state == 0) {
                    // cancel only marks the job cancelled; the loop ends when the next delay
                    // throws CancellationException.
                    cancel()
                }
            }
        }
    }

    private fun buildRequest(request: BridgeService2.BridgeRequest): z {
        val options = request.options
        return z(
            request.url,
            request.method,
            request.headers,
            request.body,
            options,
            request.cacheEnabled,
            null,
            request.timeout
        )
    }

    private fun createFetchListener(fetchListener: BridgeService2.BridgeCallback): m {
        // The listener is added before it is handed to the prefetcher, so a callback that fires at
        // once can still remove it.
        return PrefetchFetchListener(fetchListener).also {
            pendingListeners.add(it)
        }
    }

    private class PrefetchFetchListener(private val fetchListener: BridgeService2.BridgeCallback) : m.a() {
        override fun a(throwable: Throwable) {
            fetchListener.onError(throwable)
            pendingListeners.remove(this)
        }

        override fun a(response: h.b) {
            // The superclass handler runs before the response is forwarded to the bridge.
            super.a(response)
            // success follows the status code, so 204 gives true and 304 gives false.
            fetchListener.onResponse(
                BridgeService2.BridgeResponse(
                    body = response.b(),
                    headers = response.a(),
                    cookies = null,
                    statusCode = response.c(),
                    success = response.c() in 200..299
                )
            )
            pendingListeners.remove(this)
        }
    }
}
