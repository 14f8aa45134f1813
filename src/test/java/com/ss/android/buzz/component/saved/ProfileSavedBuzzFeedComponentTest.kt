/*
 * Opens the saved feed fragment for FeedType.SAVED_FEED against a local server serving one post,
 * and waits for the first card list. It checks that a LikedTabTipModel leads the list. It then
 * lays the list out by hand so the tip's close button has a view, clicks it, and waits for the tip
 * to leave the models. The served post must stay in the list, and likedTabTipCardClose in
 * IKevaProfileLocalSettings must read true afterwards.
 */
package com.ss.android.buzz.component.saved

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.card.FeedCardService
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.card.likedtabtipcard.LikedTabTipModel
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.settings.IKevaProfileLocalSettings
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R

/** The profile's saved tab shows the served posts under its tip, and the tip's close drops it for good. */
@RunWith(RobolectricTestRunner::class)
class ProfileSavedBuzzFeedComponentTest {
    /**
     * Nullable, so teardown can skip it when no server was started.
     */
    private var server: LocalServer? = null

    @After
    fun stopServer() {
        server?.stop()
    }

    /**
     * Returns on the first true condition or after 20 s, without failing. Each round sleeps 20 ms
     * and drains the main looper; the asserts after it report a timeout.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun theSavedTabShowsItsTipAboveThePostsUntilTheTipIsClosed() {
        server = LocalServer().answer("/stream") {
            "{\"message\":\"success\",\"data\":{\"items\":[{\"list_style\":63,\"group_id\":101,\"item_id\":101,\"title\":\"A saved post\"}],\"has_more\":false}}"
        }.start()
        val page = ClassRegistry.require(FeedCardService::class.java).createFeedFragment(
            EventParamHelper(null, "profile"), Bundle().apply { putString("category_parameter", "42") }, null, FeedType.SAVED_FEED
        ) as FeedFragment
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        controller.setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Waits for the first card list to be posted.
        waitUntil { page.feedViewModel.cardListData.value != null }

        val items = page.feedModel
        // The saved tab's tip uses the same LikedTabTipModel type as the liked tab.
        assertTrue(items[0] is LikedTabTipModel)
        assertEquals(listOf(101L), items.filterIsInstance<BaseArticleCardModel>().map { it.groupId })

        val list = page.recyclerView!!
        // A 20,000 px tall layout leaves room for every card, so child 0 is the view of the tip at
        // position 0 when the click is made.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20_000)
        list.getChildAt(0).findViewById<View>(R.id.liked_tab_tip_close).performClick()
        // The tip's removal is waited for rather than assumed to be immediate.
        waitUntil { page.feedModel.none { it is LikedTabTipModel } }

        assertEquals(listOf(101L), page.feedModel.filterIsInstance<BaseArticleCardModel>().map { it.groupId })
        assertTrue(page.feedModel.none { it is LikedTabTipModel })
        // Closing also stores the flag in the local settings.
        assertTrue(obtainLocalSettings(IKevaProfileLocalSettings::class).likedTabTipCardClose)
    }
}
