/*
 * Runs a video post through the whole quick-send queue against a local server. The server answers
 * file uploads under /upload/ and the final post under /api/2/ugc/post_video. A video file and a
 * cover file are written to the cache dir, wrapped in a PublishItem, and submitted through
 * QuickSendRepository on a worker thread. The test pumps the main looper until the post arrives,
 * then checks that both files were uploaded and that the post carries the ids the upload answers
 * gave. The queue is emptied before and after, so no other test's tasks run here.
 */
package com.ss.android.article.ugc.quicksend.publish

import android.os.Looper
import android.util.Base64
import com.bytedance.i18n.QuickSendRepository
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.quicksend.clearQuickSendQueue
import com.ss.android.article.ugc.quicksend.model.ProcedureId
import com.ss.android.article.ugc.quicksend.model.PublishFile
import com.ss.android.article.ugc.quicksend.model.PublishItem
import com.ss.android.article.ugc.upload.publishinfo.UgcVideoPublishInfo
import org.json.JSONObject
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
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class QuickSendPublisherTest {
    private lateinit var server: LocalServer
    /**
     * These are written by the server's handlers and read by the test thread, hence the
     * copy-on-write list and the volatile field.
     */
    private val uploaded = CopyOnWriteArrayList<String>()
    @Volatile
    private var postBody: String? = null

    @Before
    fun setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        // The uploader keeps the server's meta as the file's upload info: a video's resource, an image's key.
        server = LocalServer().answer("/upload/") { exchange ->
            val name = exchange.requestHeaders.getFirst("X-File-Name")
            uploaded += name
            // A file ending in .mp4 gets a video id and media info, and any other file, here the
            // cover, gets an image key; each value carries the file name, so the post's ids can be
            // traced back to their files.
            val meta = if (name.endsWith(".mp4")) {
                JSONObject().put("mVideoId", "vid-$name").put("mVideoMediaInfo", "{\"width\":720,\"height\":1280,\"duration\":12.6}")
            } else {
                JSONObject().put("mImageToskey", "img-$name")
            }
            JSONObject().put("tos_key", "tos-$name").put("meta", meta.toString()).toString()
        }.answer("/api/2/ugc/post_video") { exchange ->
            postBody = exchange.requestBody.bufferedReader().readText()
            "{\"message\":\"success\",\"data\":{\"status\":0,\"group_id\":41,\"item_id\":42}}"
        }.start()
        clearQuickSendQueue()
    }

    @After
    fun tearDown() {
        server.stop()
        clearQuickSendQueue()
    }

    @Test
    fun aVideoPostUploadsItsVideoAndCoverThenPostsTheirIds() {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        // Writes 4096 bytes, so the video is not empty and the length passed to ofVideo is 4096.
        val video = File.createTempFile("clip", ".mp4", dir).apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        val cover = File.createTempFile("cover", ".png", dir).apply {
            writeBytes(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", Base64.DEFAULT))
        }
        // Besides the files, the item holds the title "my clip", which the post must carry, the
        // extra JSON, and the POPULAR channel name.
        val item = PublishItem.createFromFile(
            "trace-video", UgcType.VIDEO_GALLERY, UgcVideoPublishInfo(traceId = "trace-video", title = "my clip"),
            PublishFile.ofVideo(video.path, video.length(), ProcedureId(null, cover.path), 720, 1280, 0, 12_600L),
            "{\"task_source\":\"first_post\"}", UploadDoneEvent.UploadDoneSendChannel.POPULAR.channelName
        )

        // Room refuses the main thread, which keeps running the queue meanwhile.
        val executor = Executors.newSingleThreadExecutor()
        // Only the submit runs on the worker, and its outcome is not awaited; the loop below waits
        // for the post instead.
        executor.submit { ClassRegistry.require(QuickSendRepository::class.java, 373, 2).submit(item) }
        val deadline = System.currentTimeMillis() + 20_000
        // Waits up to 20 s, pumping the main looper so the queue's main-thread steps run; if no
        // post arrives, postBody!! fails below.
        while (postBody == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        executor.shutdown()

        // Both the video and its cover must have been uploaded, in any order, matched by file
        // name.
        assertEquals(setOf(video.name, cover.name), uploaded.toSet())
        val sent = JSONObject(postBody!!)
        assertEquals("my clip", sent.getString("title"))
        val info = sent.getJSONObject("video_info")
        assertEquals("vid-${video.name}", info.getString("id"))
        // The cover's image key must become the thumbnail uri, and the video id the id in
        // video_info.
        assertEquals("img-${cover.name}", info.getJSONObject("thumbnail").getString("uri"))
        assertEquals(1280, info.getInt("height"))
        // 12.6 s, the duration given both as 12,600 ms to ofVideo and in the upload meta, is
        // posted as the whole number 13.
        assertEquals(13, info.getInt("duration"))
    }
}
