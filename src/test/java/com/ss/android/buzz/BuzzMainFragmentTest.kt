package com.ss.android.buzz

import android.os.Bundle
import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.article.ugc.UgcType
import com.ss.android.buzz.home.BuzzHomeTabFragment
import com.ss.android.buzz.home.category.popular.PopularFeedFragment
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import world.social.group.video.share.LocalServer

@RunWith(RobolectricTestRunner::class)
class BuzzMainFragmentTest {
    private var server: LocalServer? = null

    @After
    fun stopServer() {
        server?.stop()
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun aFinishedPostGoesToTheTopOfItsChannelsFeed() {
        server = LocalServer().answer("/stream") {
            "{\"message\":\"success\",\"data\":{\"items\":[{\"list_style\":63,\"group_id\":101,\"item_id\":101,\"content\":\"Older\"}],\"has_more\":false}}"
        }.answer("/api/article/info/") { exchange ->
            // The post is served only under the ids that the finished upload names.
            if (exchange.requestURI.query.contains("group_id=202&item_id=203")) {
                "{\"message\":\"success\",\"data\":{\"list_style\":63,\"group_id\":202,\"item_id\":203,\"content\":\"Just sent\"}}"
            } else "{\"message\":\"success\"}"
        }.start()
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val home = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<BuzzHomeTabFragment>().single()
        val page = home.childFragmentManager.fragments.filterIsInstance<PopularFeedFragment>().single { it.isResumed }
        waitFor { page.feedViewModel.cardListData.value != null }

        val ids = Bundle().apply {
            putLong("group_id", 202L)
            putLong("item_id", 203L)
        }
        EventBus.getDefault().post(UploadDoneEvent(false, "post", UgcType.WORD_WITH_PIC, ids, UploadDoneEvent.UploadDoneSendChannel.POPULAR))
        fun posts() = page.feedAdapter().items.filterIsInstance<BaseArticleCardModel>().map { it.groupId }
        waitFor { posts().size > 1 }
        // The home tab was shown already: clicking it again would refresh the page and drop the card.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        waitFor { !page.feedViewModel.isLoading() }

        // Main screens that earlier tests left alive hear the same event, so only the order is checked.
        assertEquals(202L, posts().first())
        assertTrue(101L in posts())
    }
}
