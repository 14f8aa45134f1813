/*
 * Launches an effect challenge through the launcher bound in the class registry and builds the
 * detail activity from the intent that launch started. A local server answers the effect challenge
 * detail with a title, post count and share URL. It answers the stream with one post of list style
 * 57. Both handlers queue the raw queries they see. The test runs the main looper until the header
 * has a title and the feed has card data. Then it checks the requests, the single post card, the
 * header texts and the toolbar's share URL.
 */
package com.ss.android.buzz.ugc.challenge

import android.app.Activity
import android.os.Looper
import com.bytedance.i18n.business.ugc.challenge.entity.UgcChallengeDetailParams
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.UgcChallengeDetailActivity
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.launcher.UgcChallengeDetailLauncher
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.view.BuzzUgcChallengeDetailHeaderView
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.view.BuzzUgcChallengeDetailToolBar
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.ugc.challenge.ugcdetail.model.BuzzUgcDetailCardModel
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class UgcChallengeDetailPageTest {
    private lateinit var server: LocalServer
    /**
     * Blocking queues, because the handlers add on the server thread while the test reads.
     */
    private val queries = LinkedBlockingQueue<String>()
    private val streamQueries = LinkedBlockingQueue<String>()

    @Before
    fun startServer() {
        server = LocalServer().answer("/ugc/challenge/effect") { exchange ->
            queries.add(exchange.requestURI.rawQuery)
            "{\"message\":\"success\",\"data\":{\"effect_id\":\"42\",\"title\":\"Rainbow\",\"post_count\":3," +
                "\"share_url\":\"https://share.test/42\"}}"
        }.answer("/stream") { exchange ->
            streamQueries.add(exchange.requestURI.rawQuery.orEmpty())
            "{\"message\":\"success\",\"data\":{\"items\":[{\"list_style\":57,\"group_id\":401,\"item_id\":401," +
                "\"title\":\"A challenge post\"}],\"has_more\":false}}"
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun anEffectChallengeOpensItsPageWithItsHeaderAndPosts() {
        // Opened as the router opens it: through the bound launcher, from an activity.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Fails here with a NullPointerException if no launcher is bound.
        ClassRegistry.getOrNull(UgcChallengeDetailLauncher::class.java)!!
            .launch(from, EventParamHelper(null, "test"), UgcChallengeDetailParams("effect", 42L))
        // The launch only records the intent on the source activity; the page is then built from
        // it by hand.
        val intent = shadowOf(from).nextStartedActivity
        val page = Robolectric.buildActivity(UgcChallengeDetailActivity::class.java, intent).setup().get()
        // The page's own views: the activity's frame has a title bar of its own.
        val fragment = page.supportFragmentManager.fragments.single()
        val root = fragment.requireView()
        val header = root.findViewById<BuzzUgcChallengeDetailHeaderView>(R.id.ugc_header_view)
        // The cast fails if no fragment has this tag or if that fragment is not a feed fragment.
        val feed = fragment.childFragmentManager.findFragmentByTag("chal_fe") as FeedFragment
        // Up to 200 passes with 50 ms sleeps, about 10 s, before the checks run anyway.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (header.titleView.text.isNotEmpty() && feed.feedViewModel.cardListData.value != null) break
            Thread.sleep(50)
        }

        // Waits up to 1 s for the first detail query. Splitting on & matches effect_id=42 only as
        // a whole parameter, not as the start of a longer id.
        assertTrue(queries.poll(1, TimeUnit.SECONDS)!!.split("&").contains("effect_id=42"))
        // The page's feed asks for this challenge's posts and shows the served one.
        // a feed request that an earlier test left running may land here too
        assertTrue(streamQueries.any { it.split("&").contains("category_parameter=42") })
        assertEquals(1, feed.feedAdapter().items.filterIsInstance<BuzzUgcDetailCardModel>().size)
        assertEquals("Rainbow", header.titleView.text.toString())
        // Comes from post_count 3 in the served detail.
        assertEquals("3 posts", header.postsView.text.toString())
        val bar = root.findViewById<BuzzUgcChallengeDetailToolBar>(R.id.title_bar)
        assertEquals("https://share.test/42", bar.shareBean!!.shareUrl)
    }
}
