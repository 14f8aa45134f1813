/*
 * Drives QuickSendTaskManager by hand over a stored publish task, with all Room work on a single
 * worker thread. The first test submits an image post through QuickSendManager2 and then calls the
 * pending and pre-uploading handlers in turn. It records the status after each call and counts the
 * upload tasks the strategy builds. The second test stores a task whose uploads are already done
 * and points the network base URL at a local HttpServer. It checks that a status refresh posts the
 * images and records the server's ids as success.
 */
package com.ss.android.article.ugc.quicksend

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.quicksend.db.PublishDao
import com.ss.android.article.ugc.quicksend.model.PublishItem
import com.ss.android.article.ugc.quicksend.model.PublishStatus
import com.ss.android.article.ugc.quicksend.publish.QuickSendPublishStrategy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.ss.android.article.ugc.quicksend.model.PublishEntity
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.net.InetSocketAddress
import java.util.concurrent.Callable
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class QuickSendTaskManagerTest {
    @Before
    fun setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun clearQueue() = clearQuickSendQueue()

    @Test
    fun aSubmittedImagePostIsTakenThroughItsStepsToOneUploadPerImage() {
        // Room refuses queries on the main thread, where Robolectric runs the test.
        val executor = Executors.newSingleThreadExecutor()
        // steps collects the status after submit, after onTaskPending and after
        // onTaskPreuploading, plus the strategy's upload-task count, so a single assertion checks
        // the whole sequence.
        val steps = try {
            executor.submit(Callable {
                val dao = ClassRegistry.require(PublishDao::class.java, 330, 1)
                dao.deleteAll()
                val item = PublishItem(
                    "p2", 1L, UgcType.IMAGE_GALLERY.publishType, null, listOf("/sdcard/a.jpg", "/sdcard/b.jpg"),
                    listOf("image/jpeg", "image/jpeg"), listOf("{}", "{}"), "{\"send_channel\":\"391\"}", null, "{}", null
                )
                // submit returns the new row id or null, and !! fails the test on null.
                val id = QuickSendManager2.submit(item)!!
                val manager = QuickSendTaskManager(dao)
                runBlocking {
                    // Each handler gets a freshly read row, and its outcome is read back from the
                    // DAO afterwards.
                    val submitted = dao.getById(id).status
                    manager.onTaskPending(dao.getById(id))
                    val pending = dao.getById(id).status
                    manager.onTaskPreuploading(dao.getById(id))
                    val entity = dao.getById(id)
                    // getUploadTasks may return null, which stays null in the list; two image
                    // paths should give two tasks.
                    val uploads = QuickSendPublishStrategy.findStrategy(entity).getUploadTasks(entity)
                    listOf(submitted, pending, entity.status, uploads?.size)
                }
            }).get()
        } finally {
            executor.shutdown()
        }
        // Expected trace: pending on submit, preUploading after the pending step, uploading after
        // the pre-upload step, and 2 upload tasks for 2 images.
        assertEquals(listOf(PublishStatus.pending(), PublishStatus.preUploading(), PublishStatus.uploading(), 2), steps)
    }

    @Test
    fun anImagePostWhoseUploadsAreDoneIsSentToTheServerAndEndsAsSent() {
        var sentBody: String? = null
        // Port 0 lets the system pick a free port, which is read back from server.address.port.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/api/2/ugc/post_images") { exchange ->
            sentBody = exchange.requestBody.bufferedReader().readText()
            val body = "{\"message\":\"success\",\"data\":{\"status\":0,\"group_id\":21,\"item_id\":22}}".toByteArray()
            // The content length is sent before the body, and use closes the stream so the client
            // sees the response end.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        // The network base URL is set as a system property for the duration of the test and
        // cleared in the finally block, so later tests are not sent to this server.
        System.setProperty("ttnet.base_url", "http://127.0.0.1:${server.address.port}")
        val executor = Executors.newSingleThreadExecutor()
        val status = try {
            executor.submit(Callable {
                val dao = ClassRegistry.require(PublishDao::class.java, 330, 1)
                dao.deleteAll()
                val item = PublishItem(
                    "p3", 1L, UgcType.IMAGE_GALLERY.publishType, "{\"title\":\"a photo\"}", listOf("/sdcard/a.jpg"),
                    listOf("image/jpeg"), listOf("{}"), "{\"send_channel\":\"391\"}", null, "{}", null
                )
                // The row starts in postUploading, so the refresh can send the post without any
                // upload step.
                val id = dao.insert(PublishEntity(item, 0L, PublishStatus.postUploading()))
                runBlocking { QuickSendTaskManager(dao).refreshTaskStatus(dao.getById(id)) }
                dao.getById(id).status
            }).get()
        } finally {
            executor.shutdown()
            // stop(0) closes the server at once without waiting for open exchanges.
            server.stop(0)
            System.clearProperty("ttnet.base_url")
        }
        // 21 and 22 are the group and item ids from the server's reply.
        assertEquals(PublishStatus.success(21L, 22L), status)
        val sent = JSONObject(sentBody!!)
        assertEquals("a photo", sent.getString("title"))
        assertEquals(1, sent.getJSONArray("images").length())
    }
}
