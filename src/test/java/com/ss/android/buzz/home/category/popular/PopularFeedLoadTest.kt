package com.ss.android.buzz.home.category.popular

import android.widget.TextView
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import com.bytedance.i18n.PublishManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.ugc.feed.impl.uploadcard.card.BuzzUploadCardModel
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.quicksend.db.PublishDao
import com.ss.android.article.ugc.quicksend.model.PublishEntity
import com.ss.android.article.ugc.quicksend.model.PublishItem
import com.ss.android.article.ugc.quicksend.model.PublishStatus
import com.ss.android.buzz.BuzzMainActivity
import com.ss.android.buzz.feed.framework.RefreshState
import com.ss.android.buzz.home.BuzzHomeTabFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import world.social.group.video.share.R

/**
 * The Popular page that the main screen opens asks the stream API for category 391; with no server
 * to answer, the load fails and the page ends out of loading, with a failed refresh, no cards and
 * the engine error toast.
 */
@RunWith(RobolectricTestRunner::class)
class PopularFeedLoadTest {
    /**
     * The page also shows the upload cards of posts being sent from it, and the publish manager
     * outlives each test: this test starts with no stored task and waits until the manager lists none.
     */
    @Before
    fun setUp() {
        // Room refuses queries on the main thread, where Robolectric runs the test.
        val executor = Executors.newSingleThreadExecutor()
        try {
            executor.submit { ClassRegistry.require(PublishDao::class.java, 330, 1).deleteAll() }.get()
        } finally {
            executor.shutdown()
        }
        val manager = ClassRegistry.require(PublishManager::class.java, 375, 2)
        val deadline = System.currentTimeMillis() + 5_000
        while (!manager.getLiveEntities().value.isNullOrEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun thePopularPageLoadsItsFeedAndEndsInItsErrorStateWithoutAServer() {
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val home = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<BuzzHomeTabFragment>().single()
        val page = home.childFragmentManager.fragments.filterIsInstance<PopularFeedFragment>().single { it.isResumed }
        val viewModel = page.feedViewModel
        assertEquals("391", viewModel.queryParams.category)

        val deadline = System.currentTimeMillis() + 20_000
        while (viewModel.cardListData.value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        val data = viewModel.cardListData.value
        assertNotNull(data)
        assertTrue(data!!.extendStatus.isRefresh)
        assertFalse(data.extendStatus.isSuccess)
        assertTrue(data.cardModels.isEmpty())
        assertEquals(RefreshState.State.normal, page.feedEventManager.getRefreshStateLiveData().value!!.first)
        assertFalse(page.isLoading)
        val toast = ShadowToast.getLatestToast()
        assertNotNull(toast)
        assertEquals(activity.getString(R.string.a2v), (toast.view as TextView).text.toString())
    }

    @Test
    fun aSentPostsUploadCardLeavesThePageWhenItsTaskEnds() {
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val home = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<BuzzHomeTabFragment>().single()
        val page = home.childFragmentManager.fragments.filterIsInstance<PopularFeedFragment>().single { it.isResumed }
        waitUntil(20_000) { page.feedViewModel.cardListData.value != null }
        fun uploadCards() = page.feedAdapter.items.filterIsInstance<BuzzUploadCardModel>()

        val dao = ClassRegistry.require(PublishDao::class.java, 330, 1)
        val item = PublishItem(
            "p1", 1L, UgcType.IMAGE_GALLERY.publishType, null, listOf("/sdcard/a.jpg"),
            listOf("image/jpeg"), listOf("{}"), "{\"send_channel\":\"391\"}", null, "{}", null
        )
        onRoom { dao.insert(PublishEntity(item, 0L, PublishStatus.pending())) }
        waitUntil(10_000) { uploadCards().isNotEmpty() }
        assertEquals(1, uploadCards().size)

        onRoom { dao.deleteAll() }
        // The card leaves five seconds after its task (UploadCardComponent.removeCards), on the main
        // looper's clock.
        val deadline = System.currentTimeMillis() + 15_000
        while (uploadCards().isNotEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
        assertTrue(uploadCards().isEmpty())
    }

    private fun waitUntil(millis: Long, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    /** Room refuses queries on the main thread, where Robolectric runs the test. */
    private fun onRoom(block: () -> Unit) {
        val executor = Executors.newSingleThreadExecutor()
        val done = executor.submit(block)
        waitUntil(10_000) { done.isDone }
        executor.shutdown()
        done.get()
    }
}
