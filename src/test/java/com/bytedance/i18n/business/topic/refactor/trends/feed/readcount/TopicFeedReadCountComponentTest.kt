/*
 * Serves a two-post stream, registers a read-count observer for topic 8 on a bare activity, then
 * adds a detail feed for the same topic and lays its list out. The observer goes in before the
 * feed loads. The registry's count and the value the observer received are read only after the
 * layout passes.
 */
package com.bytedance.i18n.business.topic.refactor.trends.feed.readcount

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.card.FeedCardService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.feed.framework.FeedFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import world.social.group.video.share.LocalServer

/** A topic page's feed counts each post of the topic that comes on the list once, for the topic page's hints. */
@RunWith(RobolectricTestRunner::class)
class TopicFeedReadCountComponentTest {
    /**
     * Nullable so the After method can skip the stop when the test failed before starting a
     * server.
     */
    private var server: LocalServer? = null

    @After
    fun stopServer() {
        server?.stop()
    }

    @Test
    fun eachPostShownInTheTopicFeedCountsOnceAsRead() {
        server = LocalServer().answer("/stream") {
            "{\"message\":\"success\",\"data\":{\"items\":[" +
                "{\"list_style\":57,\"group_id\":501,\"item_id\":501,\"title\":\"One\"}," +
                "{\"list_style\":57,\"group_id\":502,\"item_id\":502,\"title\":\"Two\"}],\"has_more\":false}}"
        }.start()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The topic page watches its topic's reads for its hints; reads are kept while it does.
        var reached = 0
        // Topic 8 with threshold 2, the same as the number of served posts.
        TopicReadCountRegistry.observe(activity, 8L, 2, true, false, object : TopicReadCountRegistry.ReadCountObserver {
            override fun onThresholdReached(topicId: Long, threshold: Int, count: Int) {
                // Keeps the count that the callback reports; it stays 0 if the threshold is never
                // reached.
                reached = count
            }
        })
        val bundle = Bundle().apply {
            putLong("topic_id", 8L)
            putString("category_name", "3923")
        }
        // Same topic id 8 as the observer, so the feed's reads land on the watched topic.
        val feed = ClassRegistry.require(FeedCardService::class.java)
            .createFeedFragment(null, bundle, "", FeedType.TOPIC_DETAIL_FEED_V2) as FeedFragment
        // commitNow attaches the feed at once, so it starts loading before the wait below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, feed).commitNow()
        val deadline = System.currentTimeMillis() + 20_000
        // Waits up to 20 seconds of wall time for the first card list, idling the looper every 20
        // ms.
        while (feed.feedViewModel.cardListData.value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        val list = feed.recyclerView!!
        // Two passes of measure and layout, each 20000 pixels tall so that both cards fit on
        // screen at once.
        repeat(2) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 20_000)
        }

        // Two posts, each counted once, give 2, and the second layout pass adds nothing.
        assertEquals(2, TopicReadCountRegistry.getReadCount(8L))
        assertEquals(2, reached)
    }
}
