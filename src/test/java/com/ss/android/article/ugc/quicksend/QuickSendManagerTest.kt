/*
 * Covers three parts of the quick-send path. A finished upload reported to UgcUploadListener must
 * reach the PublishManager callbacks, PublishManager must sort failures into PublishGate values,
 * and QuickSendManager2 must resubmit a failed stored task. Each test sets the app context first
 * and empties the shared queue when it ends.
 */
package com.ss.android.article.ugc.quicksend

import com.bytedance.i18n.PublishArguments
import com.bytedance.i18n.PublishGate
import com.bytedance.i18n.PublishManager
import com.bytedance.i18n.QuickPublishCallBack
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.article.ugc.PublishPayload
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.quicksend.db.PublishDao
import com.ss.android.article.ugc.quicksend.model.PublishEntity
import com.ss.android.article.ugc.quicksend.model.PublishItem
import com.ss.android.article.ugc.quicksend.model.PublishStatus
import com.ss.android.article.ugc.upload.UgcUploadListener
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Callable
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class QuickSendManagerTest {
    @Before
    fun setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun clearQueue() = clearQuickSendQueue()

    @Test
    fun aFinishedUploadReachesTheCallbacksOfThePublishManager() {
        val received = mutableListOf<PublishArguments>()
        // The assertions run right after onUploadDone with no looper pumping, so the callback is
        // expected to have run by the time that call returns.
        ClassRegistry.require(PublishManager::class.java, 375, 2).addCallback(object : QuickPublishCallBack {
            override fun onPublishSuccess(publishSuccessBean: PublishArguments) {
                received += publishSuccessBean
            }
        }, null)
        val payload = PublishPayload.Images(UgcType.IMAGE_GALLERY, 0)

        // The trailing lambda fills the extra bundle; the group_id of 1 it puts there is what the
        // callback's bundle must carry.
        ClassRegistry.require(UgcUploadListener::class.java, 178, 1).onUploadDone(
            payload, UgcType.IMAGE_GALLERY, 2L, 1L, UploadDoneEvent.UploadDoneSendChannel.NEARBY
        ) { it.putLong("group_id", 1L) }

        // assertSame requires the very payload object passed to onUploadDone, not an equal copy.
        assertSame(payload, received.single().payload)
        assertEquals(UploadDoneEvent.UploadDoneSendChannel.NEARBY, received.single().sendChannel)
        assertEquals(1L, received.single().extraBundle.getLong("group_id"))
    }

    @Test
    fun failedPostsAreJudgedByTheirErrorForARetry() {
        val manager = ClassRegistry.require(PublishManager::class.java, 375, 2)
        // The same code 3 gives Closed for file_missing and Open for network, so the error name
        // decides between them; status_9 with code 9 gives Denied.
        assertSame(PublishGate.Closed, manager.classifyError("file_missing", 3))
        assertSame(PublishGate.Denied, manager.classifyError("status_9", 9))
        assertSame(PublishGate.Open, manager.classifyError("network", 3))
    }

    @Test
    fun aFailedTaskIsSentAgainFromTheStart() {
        // Room refuses queries on the main thread, where Robolectric runs the test.
        val executor = Executors.newSingleThreadExecutor()
        // The Callable returns the new row id together with the row read after resubmission, and
        // get() rethrows any failure from the worker thread.
        val (before, after) = try {
            executor.submit(Callable {
                val dao = ClassRegistry.require(PublishDao::class.java, 330, 1)
                dao.deleteAll()
                // The second argument, 1, is the create time, which resubmission must move
                // forward.
                val item = PublishItem(
                    "p1", 1L, UgcType.IMAGE_GALLERY.publishType, null, listOf("/sdcard/a.jpg"),
                    listOf("image/jpeg"), listOf("{}"), "{\"send_channel\":\"391\"}", null, "{}", null
                )
                val id = dao.insert(PublishEntity(item, 0L, PublishStatus.fail(-1, "upload_timeout")))
                // runBlocking holds the worker thread until the resubmission finishes, so the row
                // read next shows its effect.
                runBlocking { QuickSendManager2.resubmitTask(id, "retry_click") }
                id to dao.getById(id)
            }).get()
        } finally {
            executor.shutdown()
        }
        // Resubmitting keeps the same row id, resets the status to pending, refreshes the create
        // time and leaves the file list unchanged.
        assertEquals(before, after.entityId)
        assertEquals(PublishStatus.pending(), after.status)
        assertTrue(after.item.createTime > 1L)
        assertEquals(listOf("/sdcard/a.jpg"), after.item.filePaths)
    }
}
