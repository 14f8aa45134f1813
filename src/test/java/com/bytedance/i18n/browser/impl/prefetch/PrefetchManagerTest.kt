/*
 * Writes prefetch.json into the prefetch_test channel under the gecko directory and lists that
 * channel in browser settings. It then initialises PrefetchManager and prefetches a URL whose path
 * matches a rule. Next, a data request for the same API goes through BridgeService2. The server
 * counts its hits, so a body answered with a single hit shows the bridge request was served from
 * the prefetch. The file and the settings are written before initialize and prefetchUrl run.
 */
package com.bytedance.i18n.browser.impl.prefetch

import com.bytedance.i18n.browser.service.BridgeService2
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.foundation.gecko.config.GeckoConfigProvider
import com.bytedance.i18n.foundation.service.gecko.IGeckoDirService
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.news.common.settings.SettingsRegistrar
import com.bytedance.news.common.settings.api.SettingsData
import com.ss.android.buzz.settings.IBrowserSettings
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import world.social.group.video.share.LocalServer
import world.social.group.video.share.goOnline

/** A page whose URL matches a channel's prefetch rule gets its data request answered from the prefetch. */
@RunWith(RobolectricTestRunner::class)
class PrefetchManagerTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own started server and a
     * counter starting at 0.
     */
    private val hits = AtomicInteger()
    private val server = LocalServer().answer("/api/2/prefetch_feed") {
        hits.incrementAndGet()
        "{\"items\":[1,2]}"
    }.start()

    @After
    fun stop() = server.stop()

    @Test
    fun aMatchingPageGetsItsDataFromThePrefetchWithOneServerRequest() {
        goOnline()
        // The path /feed_page maps to the api key feed, whose api_path is /prefetch_feed. The
        // server only answers /api/2/prefetch_feed, so any counted hit went to that path.
        val config = "{\"prefetch_rules\":{\"/feed_page\":[\"feed\"]}," +
            "\"prefetch_apis\":{\"feed\":{\"api_path\":\"/prefetch_feed\"}}}"
        // The directory is the gecko directory, then the access key, then prefetch_test/1.
        val channelDir = File(
            ClassRegistry.require(IGeckoDirService::class.java).getGeckoDir(),
            ClassRegistry.require(GeckoConfigProvider::class.java).accessKey() + "/prefetch_test/1"
        )
        channelDir.mkdirs()
        File(channelDir, "prefetch.json").writeText(config)
        SettingsManager.obtain(IBrowserSettings::class.java)
        SettingsRegistrar.apply(
            SettingsData(JSONObject().put("web_prefetch_gecko_channels", "[\"prefetch_test\"]"), null, "token", false)
        )
        // The uid given here shows up as uid=7 in the request URL below.
        PrefetchManager.initialize(mapOf("uid" to "7"))
        PrefetchManager.prefetchUrl("https://m.example.com/feed_page?from=push")

        var answer: BridgeService2.BridgeResponse? = null
        val url = NetworkApiHolder.apiHost() + "/api/2/prefetch_feed?uid=7"
        val taken = ClassRegistry.require(BridgeService2::class.java).handleRequest(
            BridgeService2.BridgeRequest(url, "GET", null, null, null, true, null),
            object : BridgeService2.BridgeCallback {
                override fun onResponse(response: BridgeService2.BridgeResponse) {
                    answer = response
                }

                // Rethrows, so a bridge error fails the test instead of leaving answer null.
                override fun onError(t: Throwable) = throw t
            },
            true
        )

        assertEquals(true, taken)
        assertEquals("{\"items\":[1,2]}", answer!!.body)
        assertEquals(200, answer!!.statusCode)
        // Exactly one hit: the prefetch reached the server once, and the bridge request did not
        // reach it again.
        assertEquals(1, hits.get())
    }
}
