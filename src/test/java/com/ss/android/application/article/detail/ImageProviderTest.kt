/*
 * Starts a local server that answers any path under /img with fixed bytes. Builds a detail content
 * URI whose path carries the image URL. The first openFile is a cache miss: it returns null and
 * starts a download in the background. The test polls until a RequestListener reports the result
 * headers. A second openFile on the same URI must then serve the downloaded bytes from the cache.
 */
package com.ss.android.application.article.detail

import android.net.Uri
import android.os.Looper
import com.bytedance.i18n.sdk.context.AppContextHolder
import java.io.FileInputStream
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer

/** The image provider serves a detail image from the cache: a miss downloads it and tells the listeners. */
@RunWith(RobolectricTestRunner::class)
class ImageProviderTest {
    @Test
    fun aMissDownloadsTheImageThatTheNextOpenServes() {
        // The provider reaches the application context through this holder, so it is set before
        // the provider is created.
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        val server = LocalServer().answer("/img") { "image-bytes" }.start()
        try {
            // The base URL comes from the ttnet.base_url system property, so a path under /img
            // reaches the local server's /img answer.
            val url = System.getProperty("ttnet.base_url") + "/img/a.png"
            // The URL is URL-encoded and then Uri-encoded, so its slashes and colon stay inside
            // one path segment. The segments after it are passed through as given.
            val uri = Uri.parse("content://world.social.group.video.share.ImageProvider/detail/t/" +
                Uri.encode(URLEncoder.encode(url, "UTF-8")) + "/0/42/3")
            val results = mutableListOf<Map<String, Any>>()
            // The listener list is shared on ImageProvider, and each download result appends its
            // headers map to results.
            ImageProvider.listeners.add(ImageProvider.RequestListener { _, headers, _ -> results += headers })
            val provider = Robolectric.setupContentProvider(ImageProvider::class.java, "world.social.group.video.share.ImageProvider")

            assertNull(provider.openFile(uri, "r"))
            // Waits up to 10 seconds in 20 ms steps, idling the main looper so callbacks posted
            // there can run.
            val deadline = System.currentTimeMillis() + 10_000
            while (results.isEmpty() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }

            // single() also fails if more than one result arrived for this one miss.
            assertEquals(1, results.single()["result"])
            assertEquals("origin", results.single()["type"])
            provider.openFile(uri, "r")!!.use {
                assertEquals("image-bytes", FileInputStream(it.fileDescriptor).readBytes().decodeToString())
            }
        } finally {
            // Stopping in finally frees the server even when an assertion above throws.
            server.stop()
        }
    }
}
