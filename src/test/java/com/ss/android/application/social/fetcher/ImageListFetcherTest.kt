/*
 * Calls the ShareDownloadFetcher bound in ClassRegistry against a LocalServer answering
 * /image/get_download_list and checks the list it returns. Served entries come back as uri and
 * download URL pairs, while a permission_status of 403, or a message other than success, gives an
 * empty list. fetch turns the callback-taking fetchDownloadList into a blocking call inside
 * runBlocking. Each request body goes into a blocking queue so the test can inspect what was sent.
 */
package com.ss.android.application.social.fetcher

import com.bytedance.i18n.di.ClassRegistry
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import world.social.group.video.share.LocalServer
import java.util.concurrent.LinkedBlockingQueue
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Saving a post's GIFs asks the server for their download addresses through the bound ShareDownloadFetcher. */
@RunWith(RobolectricTestRunner::class)
class ImageListFetcherTest {
    /**
     * Nullable so the After method stops whichever server was started last.
     */
    private var server: LocalServer? = null
    private val bodies = LinkedBlockingQueue<String>()

    @After
    fun stopServer() {
        server?.stop()
    }

    private fun serve(answer: String) {
        server = LocalServer().answer("/image/get_download_list") { exchange ->
            bodies += exchange.requestBody.reader().readText()
            answer
        }.start()
    }

    /**
     * The continuation is handed to fetchDownloadList as its callback; its return value is either
     * the result itself or the suspension marker, in which case the coroutine waits until the
     * continuation is resumed.
     */
    private fun fetch(uris: List<String>): List<ImageDownloadInfo>? = runBlocking {
        suspendCoroutineUninterceptedOrReturn<List<ImageDownloadInfo>?> {
            ClassRegistry.require(ShareDownloadFetcher::class.java, 696, 1)
                .fetchDownloadList(buildImageListRequest(uris), "download_gif", it)
        }
    }

    @Test
    fun theServedDownloadAddressesComeBackForTheGifs() {
        serve("{\"message\":\"success\",\"data\":{\"share_download_url\":[{\"uri\":\"g1\",\"download_url\":\"http://127.0.0.1/g1.gif\"}]}}")
        val list = fetch(listOf("g1"))!!
        assertEquals(listOf("g1" to "http://127.0.0.1/g1.gif"), list.map { it.uri to it.downloadUrl })
        // poll takes the first recorded body, whose JSON must list the requested uri under
        // image_uri.
        assertTrue(bodies.poll().contains("\"image_uri\":[\"g1\"]"))
    }

    @Test
    fun aForbiddenOrFailedAnswerGivesNoDownloads() {
        // The data holds an entry, yet the 403 permission_status must still give an empty list.
        serve("{\"message\":\"success\",\"permission_status\":403,\"data\":{\"share_download_url\":[{\"uri\":\"g1\",\"download_url\":\"x\"}]}}")
        assertEquals(emptyList<ImageDownloadInfo>(), fetch(listOf("g1")))
        // The first server is stopped before serve replaces the field, since the After method can
        // only stop the one the field holds at the end.
        server!!.stop()
        serve("{\"message\":\"error\",\"status_code\":5}")
        assertEquals(emptyList<ImageDownloadInfo>(), fetch(listOf("g1")))
    }
}
