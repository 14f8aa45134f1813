/*
 * Creates the liked feed fragment for FeedType.LIKED_FEED against a local server that serves one
 * post with group id 101, then waits for the first card list. It then posts an unlike event for
 * that post on the default EventBus. After the main looper runs, the model list is expected to be
 * empty, so the tip card must go along with the last post.
 */
package com.ss.android.buzz.component.liked

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.card.FeedCardService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.card.likedtabtipcard.LikedTabTipModel
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.framework.statistic.params.EventParamHelper
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import world.social.group.video.share.LocalServer

/** The profile's liked tab shows the served posts under its tip; an unliked post leaves it, and the tip with the last one. */
@RunWith(RobolectricTestRunner::class)
class ProfileLikedBuzzFeedComponentTest {
    /**
     * Nullable, so teardown can skip it when no server was started.
     */
    private var server: LocalServer? = null

    @After
    fun stopServer() {
        server?.stop()
    }

    @Test
    fun anUnlikedPostLeavesTheLikedTab() {
        server = LocalServer().answer("/stream") {
            "{\"message\":\"success\",\"data\":{\"items\":[{\"list_style\":63,\"group_id\":101,\"item_id\":101,\"title\":\"A liked post\"}],\"has_more\":false}}"
        }.start()
        val page = ClassRegistry.require(FeedCardService::class.java).createFeedFragment(
            EventParamHelper(null, "profile"), Bundle().apply { putString("category_parameter", "42") }, null, FeedType.LIKED_FEED
        ) as FeedFragment
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        controller.setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Polls every 20 ms, draining the main looper, until the first card list is posted or 20 s
        // pass.
        val deadline = System.currentTimeMillis() + 20_000
        while (page.feedViewModel.cardListData.value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        // The tip model must come first, ahead of the served post.
        assertTrue(page.feedModel[0] is LikedTabTipModel)
        // The post is checked in the adapter's items too, not only in feedModel, so it must have
        // reached what the list shows.
        assertEquals(listOf(101L), page.feedAdapter.items.filterIsInstance<BaseArticleCardModel>().map { it.groupId })

        // The ids match the served post and the third argument is false. Posting on the default
        // bus reaches the fragment only if it is registered as a subscriber there.
        EventBus.getDefault().post(BuzzEvent.LikeEvent(101L, 101L, false, 0))
        // Lets the handling the event posted to the main looper run before the check.
        ShadowLooper.idleMainLooper()

        // The list must be fully empty, not just free of the post; the tip leaves with the last
        // post.
        assertTrue(page.feedModel.isEmpty())
    }
}
