/*
 * Drives uploadVideo end to end against a LocalServer. setUp starts a server that answers every
 * path under /upload/, records each request's path and body, and replies with a tos_key plus a
 * meta string holding an mVideoId. upload runs the service call on GlobalScope while pumping the
 * main looper. One test checks that an existing file reaches /upload/video byte for byte and
 * yields vid-1; the other checks that a missing file fails before any request is made.
 */
package com.bd.i18n.lib.slowboat.core

import android.os.Looper
import com.bd.i18n.lib.slowboat.SlowBoatService
import com.bytedance.i18n.di.ClassRegistry
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer

@RunWith(RobolectricTestRunner::class)
class SlowBoatSchedulerTest {
    private lateinit var server: LocalServer
    /**
     * Written from the server's handler thread and read by the test thread, hence a copy-on-write
     * list.
     */
    private val received = CopyOnWriteArrayList<Pair<String, ByteArray>>()

    @Before
    fun setUp() {
        server = LocalServer().answer("/upload/") { exchange ->
            received += exchange.requestURI.path to exchange.requestBody.readBytes()
            val meta = JSONObject().put("mVideoId", "vid-1")
            // meta is sent as a JSON string inside the JSON body, not as a nested object.
            JSONObject().put("tos_key", "tos-1").put("meta", meta.toString()).toString()
        }.start()
    }

    @After
    fun tearDown() = server.stop()

    private fun upload(video: File): SlowBoatService.VideoUploadResult {
        val service = ClassRegistry.require(SlowBoatService::class.java)
        // An editor state id: the video is compiled from its state before it is uploaded.
        val result: Deferred<SlowBoatService.VideoUploadResult> =
            GlobalScope.async { service.uploadVideo(video.path, 7L, "ugc", null, false, "trace", "first_post") }
        val deadline = System.currentTimeMillis() + 30_000
        while (!result.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("the upload ends", result.isCompleted)
        return runBlocking { result.await() }
    }

    @Test
    fun anEditedVideoIsCompiledThenSentThroughItsStrategyToTheServedAddress() {
        // 3000 bytes whose values cycle through every byte value, so a truncated or reordered body
        // would not match.
        val video = File(RuntimeEnvironment.getApplication().cacheDir, "clip.mp4").apply { writeBytes(ByteArray(3000) { it.toByte() }) }

        val result = upload(video)

        assertTrue(result is SlowBoatService.VideoUploadResult.Success)
        assertEquals("vid-1", (result as SlowBoatService.VideoUploadResult.Success).videoInfo.mVideoId)
        // single() also asserts that exactly one request reached the server.
        assertEquals("/upload/video", received.single().first)
        assertArrayEquals(video.readBytes(), received.single().second)
    }

    @Test
    fun aVideoThatCantBePreparedFailsWithTheCompileCodeAndSendsNothing() {
        // The file is never created, so preparing the video fails.
        val missing = File(RuntimeEnvironment.getApplication().cacheDir, "gone.mp4")

        val result = upload(missing)

        assertTrue(result is SlowBoatService.VideoUploadResult.Failure)
        assertEquals(SlowBoatSchedulerException.ERROR_CODE_PRE_UPLOAD_VIDEO, (result as SlowBoatService.VideoUploadResult.Failure).errorCode)
        assertTrue(received.isEmpty())
    }
}
