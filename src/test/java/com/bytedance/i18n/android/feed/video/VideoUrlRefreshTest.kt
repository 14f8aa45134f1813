package com.bytedance.i18n.android.feed.video

import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.immersive.fillVideoRefs
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import world.social.group.video.share.LocalServer

/**
 * A video whose play address has expired asks the server for its url list again, as the video
 * controller does before it plays the video once more.
 */
@RunWith(RobolectricTestRunner::class)
class VideoUrlRefreshTest {
    private var server: LocalServer? = null

    @After
    fun tearDown() {
        server?.stop()
    }

    @Test
    fun anExpiredVideoTakesTheUrlListThatTheServerGivesNow() {
        var query: String? = null
        server = LocalServer().answer("/api/1/video/get_url_list") { exchange ->
            query = exchange.requestURI.query
            """{"data":{"url_list":[{"bit_rate":800,"urls":["http://localhost/video/v1-new.mp4"]}]}}"""
        }.start()
        val video = BuzzVideo(id = "v1", urlList = listOf(BuzzVideo.UrlInfo(urls = listOf("http://localhost/video/v1-old.mp4"))))

        runBlocking { video.fillVideoRefs() }

        assertTrue(query.orEmpty().contains("video_id=v1"))
        assertEquals("http://localhost/video/v1-new.mp4", video.getPlayUrl())
    }
}
