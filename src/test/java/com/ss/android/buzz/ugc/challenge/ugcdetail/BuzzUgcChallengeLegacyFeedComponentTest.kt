/*
 * Shows that a challenge feed takes its challenge id from the activity's challenge view model. The
 * feed is made with category 524 and the view model holds song challenge 77, yet the stream
 * request must carry category_parameter=77. The local server serves one post of list style 57.
 * Once the card data arrives, the post's view type must map to the detail binder. Laying the list
 * out tall enough for every row must then put a detail card view at the post's position. The
 * server is made inside the test, so the after step stops it only if it exists.
 */
package com.ss.android.buzz.ugc.challenge.ugcdetail

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.card.FeedCardService
import com.bytedance.i18n.business.ugc.challenge.entity.UgcChallengeDetailParams
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.topic.UgcChallengeViewModel
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.putCategoryName
import com.ss.android.buzz.ugc.challenge.ugcdetail.card.section.BuzzUgcDetailBinderV2
import com.ss.android.buzz.ugc.challenge.ugcdetail.card.view.BuzzUgcDetailCardView
import com.ss.android.buzz.ugc.challenge.ugcdetail.model.BuzzUgcDetailCardModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import world.social.group.video.share.LocalServer
import java.util.concurrent.CopyOnWriteArrayList

/** A challenge page's feed asks the stream for its challenge and shows each post (list style 57) as a grid card. */
@RunWith(RobolectricTestRunner::class)
class BuzzUgcChallengeLegacyFeedComponentTest {
    private var server: LocalServer? = null
    /**
     * A copy-on-write list, because the handler adds on the server thread while the test reads.
     */
    private val queries = CopyOnWriteArrayList<String>()

    @After
    fun stopServer() {
        server?.stop()
    }

    @Test
    fun theChallengeFeedLoadsTheChallengesPostsAsCards() {
        server = LocalServer().answer("/stream") { exchange ->
            queries += exchange.requestURI.rawQuery.orEmpty()
            "{\"message\":\"success\",\"data\":{\"items\":[{\"list_style\":57,\"group_id\":401,\"item_id\":401," +
                "\"title\":\"A challenge post\"}],\"has_more\":false}}"
        }.start()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Set before the feed is made, in the activity-scoped view model that the feed then reads
        // the challenge from.
        ViewModelProvider(activity)[UgcChallengeViewModel::class.java].setDetailParams(UgcChallengeDetailParams("song", 77L))
        val feed = ClassRegistry.require(FeedCardService::class.java).createFeedFragment(
            null, Bundle().putCategoryName("524"), "", FeedType.UGC_CHALLENGE_DETAIL_FEED
        ) as FeedFragment
        // commitNow attaches the fragment at once, so its view model can be polled right away.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, feed).commitNow()
        val deadline = System.currentTimeMillis() + 20_000
        // Polls every 20 ms for up to 20 s; on timeout the checks below fail.
        while (feed.feedViewModel.cardListData.value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }

        // a feed request that an earlier test left running may land here too
        assertTrue(queries.any { it.contains("category_parameter=77") })
        val adapter = feed.feedAdapter()
        val post = adapter.items.filterIsInstance<BuzzUgcDetailCardModel>().single()
        val viewType = adapter.getItemViewType(adapter.items.indexOf(post))
        assertEquals(BuzzUgcDetailBinderV2::class.java, adapter.typePool.getItemViewBinder(viewType).javaClass)
        val list = feed.recyclerView!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20_000)
        // The child index matches the adapter index because the 20,000 px height lays out every
        // row from the top.
        assertTrue(list.getChildAt(adapter.items.indexOf(post)) is BuzzUgcDetailCardView)
    }
}
