/*
 * Builds the video feed fragment through FeedCardService for FeedType.PROFILE_VIDEO_FEED and
 * attaches it to a bare AppCompat activity. The fragment fetches from a local server that records
 * the query of each stream request. Once the first card list has been posted, the test checks
 * three things: the stream request's parameters, the card models parsed from the two served items,
 * and that the grid has three spans.
 */
package com.ss.android.buzz.component.video

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.card.FeedCardService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.feed.framework.FeedFragment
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

/** A profile's video tab asks for the user's videos and lays the served ones out three a row. */
@RunWith(RobolectricTestRunner::class)
class ProfileVideoBuzzFeedComponentTest {
    private var server: LocalServer? = null

    @After
    fun stopServer() {
        server?.stop()
    }

    @Test
    fun theVideoTabListsTheServedVideosThreeARow() {
        var query = ""
        // The handler keeps the query of the last stream request and answers with two items, so
        // the test can check both what was asked and what was shown.
        server = LocalServer().answer("/stream") {
            query = it.requestURI.query
            "{\"message\":\"success\",\"data\":{\"items\":[" +
                "{\"list_style\":63,\"group_id\":301,\"item_id\":301,\"title\":\"A video\"}," +
                "{\"list_style\":63,\"group_id\":302,\"item_id\":302,\"title\":\"Another video\"}],\"has_more\":false}}"
        }.start()
        // The category_parameter value 42 in the bundle is expected to come back as a query
        // parameter.
        val page = ClassRegistry.require(FeedCardService::class.java).createFeedFragment(
            EventParamHelper(null, "profile"), Bundle().apply { putString("category_parameter", "42") }, null, FeedType.PROFILE_VIDEO_FEED
        ) as FeedFragment
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup, so the activity's content is created under an AppCompat
        // theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        controller.setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Sleeps 20 ms and drains the main looper each round, until the card list is posted or 20
        // s pass; a timeout surfaces in the asserts below.
        val deadline = System.currentTimeMillis() + 20_000
        while (page.feedViewModel.cardListData.value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }

        // Both parameters are matched as plain substrings of the raw query string.
        assertTrue(query.contains("category=646") && query.contains("category_parameter=42"))
        assertEquals(listOf(301L, 302L), page.feedModel.filterIsInstance<BaseArticleCardModel>().map { it.groupId })
        // Three spans, one per video in a row.
        assertEquals(3, (page.recyclerView!!.layoutManager as GridLayoutManager).spanCount)
    }
}
