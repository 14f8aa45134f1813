/*
 * Stores publish tasks directly through the database's DAO on a worker thread. It checks that a
 * stored row reads back with its files, send channel and video type, and that cleanUp keeps the
 * pending task while dropping the successful one.
 */
package com.ss.android.article.ugc.quicksend.db

import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.quicksend.model.PublishEntity
import com.ss.android.article.ugc.quicksend.model.PublishItem
import com.ss.android.article.ugc.quicksend.model.PublishStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Callable
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class UgcPublishDatabaseTest {
    /**
     * A one-video item whose send channel sits inside the JSON string passed here; getSendChannel
     * must read it back out.
     */
    private fun item(procedureId: String) = PublishItem(
        procedureId, 1L, UgcType.VIDEO_GALLERY.publishType, null,
        listOf("/sdcard/a.mp4"), listOf("video/mp4"), listOf("{}"),
        "{\"send_channel\":\"feed\"}", null, "{}", null
    )

    /** Room refuses queries on the main thread, where Robolectric runs the test. */
    private fun <T> offMain(block: () -> T): T {
        val executor = Executors.newSingleThreadExecutor()
        try {
            // get() blocks until the block ends and rethrows any failure wrapped in an
            // ExecutionException, so assertion errors inside the block still fail the test.
            return executor.submit(Callable { block() }).get()
        } finally {
            executor.shutdown()
        }
    }

    @Test
    fun storesAPublishTaskAndDropsFinishedOnesOnCleanUp() = offMain {
        val dao = UgcPublishDatabase.getInstance().getPublishDao()
        dao.deleteAll()
        val pendingId = dao.insert(PublishEntity(item("p1"), 0L, PublishStatus.pending()))
        dao.insert(PublishEntity(item("p2"), 0L, PublishStatus.success(1L, 2L)))

        val stored = dao.getById(pendingId)
        assertEquals(listOf("/sdcard/a.mp4"), stored.item.filePaths)
        assertEquals("feed", stored.item.getSendChannel())
        assertTrue(stored.item.isVideo())

        // After cleanUp only p1, the pending task, remains; p2 was stored as a success.
        dao.cleanUp()
        assertEquals(listOf("p1"), dao.getAll().map { it.item.procedureId })
    }
}
