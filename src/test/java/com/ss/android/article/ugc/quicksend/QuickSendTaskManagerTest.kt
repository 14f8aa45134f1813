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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Callable
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class QuickSendTaskManagerTest {
    @Before
    fun setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun aSubmittedImagePostIsTakenThroughItsStepsToOneUploadPerImage() {
        // Room refuses queries on the main thread, where Robolectric runs the test.
        val executor = Executors.newSingleThreadExecutor()
        val steps = try {
            executor.submit(Callable {
                val dao = ClassRegistry.require(PublishDao::class.java, 330, 1)
                dao.deleteAll()
                val item = PublishItem(
                    "p2", 1L, UgcType.IMAGE_GALLERY.publishType, null, listOf("/sdcard/a.jpg", "/sdcard/b.jpg"),
                    listOf("image/jpeg", "image/jpeg"), listOf("{}", "{}"), "{\"send_channel\":\"391\"}", null, "{}", null
                )
                val id = QuickSendManager2.submit(item)!!
                val manager = QuickSendTaskManager(dao)
                runBlocking {
                    val submitted = dao.getById(id).status
                    manager.onTaskPending(dao.getById(id))
                    val pending = dao.getById(id).status
                    manager.onTaskPreuploading(dao.getById(id))
                    val entity = dao.getById(id)
                    val uploads = QuickSendPublishStrategy.findStrategy(entity).getUploadTasks(entity)
                    listOf(submitted, pending, entity.status, uploads?.size)
                }
            }).get()
        } finally {
            executor.shutdown()
        }
        assertEquals(listOf(PublishStatus.pending(), PublishStatus.preUploading(), PublishStatus.uploading(), 2), steps)
    }
}
