/*
 * Serves a short video from a local server and checks that the video API downloads it. It also
 * checks that success is reported to the listener and that the served bytes are written under the
 * media's save path.
 */
package com.ss.android.buzz.mediadownloader

import android.os.Looper
import com.bytedance.i18n.business.video.facade.service.provider.VideoApiProvider
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.application.article.video.api.DownloadListener
import com.ss.android.bean.MediaItemData
import com.ss.android.buzz.video.VideoCoreModel
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import world.social.group.video.share.goOnline

@RunWith(RobolectricTestRunner::class)
class MediaDownloaderVideoServiceTest {
    private lateinit var server: LocalServer

    @Before
    fun startServer() {
        // The handler answers the clip's path with a short text body, which the test later reads
        // back from the saved file.
        server = LocalServer().answer("/video/clip.mp4") { "video bytes" }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun aServedVideoIsSavedAndReportedDone() {
        val context = RuntimeEnvironment.getApplication()
        goOnline()
        val media = MediaItemData("clip.mp4", mutableListOf("https://cdn.invalid/video/clip.mp4"), VideoCoreModel.Position.BuzzFeedActionBar)
        // Results pass through a queue that the test drains without blocking while it idles the
        // main looper.
        val results = LinkedBlockingQueue<Boolean>()

        ClassRegistry.require(VideoApiProvider::class.java, 545, 2).videoApi!!.download(media, object : DownloadListener {
            override fun onCompleted(mediaKey: String, success: Boolean, msg: String, errorCode: Short) {
                results.add(success)
            }
        }, context, EventParamHelper(null, "test"))
        var success: Boolean? = null
        // Runs at most 500 rounds with a 10 ms sleep each, about 5 seconds; if nothing arrives,
        // success stays null and the check below fails.
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            success = results.poll()
            if (success != null) break
            Thread.sleep(10)
        }

        assertEquals(true, success)
        // The file is named by the media's first argument, clip.mp4, inside its custom save path.
        assertEquals("video bytes", File(media.mediaCustomSavePath, "clip.mp4").readText())
    }
}
