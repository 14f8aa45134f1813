/*
 * Drives the detail page of topic 7 in Robolectric against a local server. The server answers the
 * topic info path with the per-test answer string and the stream path with a fixed one-item feed.
 * Each test sets answer and then calls openTopic, which launches the activity, pumps the main
 * looper until the test's condition holds, and checks that the info request named forum_id=7. The
 * tests then inspect the child FeedFragments, the loading cover, the signed-in account, the view
 * pager after a detach and attach, and the error status view. The last test builds a feed fragment
 * straight from the registered card service.
 */
package com.bytedance.i18n.business.topic.framework

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.card.FeedCardService
import com.bytedance.i18n.business.topic.framework.fragment.HeloTopicDetailFragment
import com.bytedance.i18n.business.topic.uicommon.view.loading.HeloTopicDetailLoadingView
import com.bytedance.i18n.business.topic.uicommon.view.topicstatus.HeloTopicDetailStatusView
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.application.social.account.business.model.AccountInfo
import com.ss.android.buzz.TabInfo
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.placeholder.PlaceholderViewHolder
import com.ss.android.dynamic.supertopic.topicdetail.SuperTopicDetailActivity
import world.social.group.video.share.LocalServer
import world.social.group.video.share.goOnline
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue
import java.time.Duration
import java.util.concurrent.TimeUnit
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class TopicDetailPageTest {
    /**
     * Rebuilt before each test and stopped after it, so no test sees another's server.
     */
    private lateinit var server: LocalServer
    /**
     * Raw query strings of info requests, added on the server's thread; the blocking queue lets
     * openTopic wait up to a second for one.
     */
    private val queries = LinkedBlockingQueue<String>()
    /**
     * The handler reads this when a request arrives, so a test must set it before opening the
     * page.
     */
    private var answer = ""

    @Before
    fun startServer() {
        server = LocalServer().answer("/topic/info_v2") { exchange ->
            queries.add(exchange.requestURI.rawQuery)
            answer
        }.answer("/stream") {
            "{\"message\":\"success\",\"data\":{\"items\":[{\"list_style\":63,\"group_id\":101,\"item_id\":101,\"content\":\"Cats nap\"}],\"has_more\":false}}"
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** Opens the topic page of topic 7 and waits, up to five seconds, until [done] holds for it. */
    private fun openTopic(done: (HeloTopicDetailFragment) -> Boolean): HeloTopicDetailFragment {
        val intent = Intent(RuntimeEnvironment.getApplication(), SuperTopicDetailActivity::class.java)
            .putExtra("topic_id", 7L)
        val activity = Robolectric.buildActivity(SuperTopicDetailActivity::class.java, intent).setup().get()
        val page = activity.supportFragmentManager.findFragmentByTag("tag_helo_topic_detail_fragment") as HeloTopicDetailFragment
        // Up to 100 rounds of idling and a 50 ms sleep, about five seconds. The loop ends early
        // once done holds, and it falls through without failing when done never holds, which
        // leaves the failure to the asserts.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done(page)) break
            Thread.sleep(50)
        }
        // Matching the whole pair after splitting on & keeps forum_id=17 from passing. The !!
        // fails the test when no info request arrived within a second.
        assertTrue(queries.poll(1, TimeUnit.SECONDS)!!.split("&").contains("forum_id=7"))
        return page
    }

    @Test
    fun openingATopicShowsOneFeedForEachOfItsTabs() {
        answer = "{\"message\":\"success\",\"data\":{\"id\":7,\"name\":\"cats\",\"topic_type\":3,\"status\":1,\"inner_forum_type\":1," +
            "\"stream_tab_list\":[{\"tab_name\":\"Hot\",\"category\":\"3923\",\"tab_style\":1}," +
            "{\"tab_name\":\"New\",\"category\":\"3922\",\"tab_style\":1}]}}"
        // The wait covers both tabs and a hidden cover, so the assertions do not run before the
        // second feed attaches.
        val page = openTopic { it.childFragmentManager.fragments.filterIsInstance<FeedFragment>().size == 2 && shownCovers(it.requireView()) == 0 }

        val feeds = page.childFragmentManager.fragments.filterIsInstance<FeedFragment>()
        // The feeds follow the order of stream_tab_list: Hot (3923), then New (3922).
        assertEquals(listOf("3923", "3922"), feeds.map { it.categoryName })
        // The topic id 7 reaches the first feed as its category parameter.
        assertEquals("7", feeds[0].feedParams.categoryParameter)
        // The header's resume takes the loading cover down.
        assertEquals(0, shownCovers(page.requireView()))
    }

    @Test
    fun aTopicsPostsShowAsCards() {
        goOnline()
        answer = "{\"message\":\"success\",\"status_code\":0,\"data\":{\"id\":7,\"name\":\"cats\",\"topic_type\":0,\"status\":1," +
            "\"inner_forum_type\":0,\"stream_tab_list\":[{\"tab_name\":\"Hot\",\"category\":\"3923\",\"tab_style\":1}]}}"
        // Collects the view holders of the rows laid out in every feed's list; a feed whose list
        // is still null adds none.
        fun cards(page: HeloTopicDetailFragment) = page.childFragmentManager.fragments.filterIsInstance<FeedFragment>()
            .flatMap { feed -> feed.recyclerView?.let { list -> (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) } } ?: listOf() }
        // This only waits for the info request; the cards need the timed loop below.
        val page = openTopic { queries.isNotEmpty() }
        // The page's tabs come up after delays of its own, so the clock goes on while it waits.
        val deadline = System.currentTimeMillis() + 10_000
        // Each round advances wall time and looper time by 20 ms, for up to ten seconds.
        while (cards(page).isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }

        assertTrue(cards(page).isNotEmpty())
        // No placeholder holder means the served item was bound as a real card.
        assertTrue(cards(page).none { it is PlaceholderViewHolder })
    }

    @Test
    fun aTopicFoundedByTheSignedInUserKeepsTheirBio() {
        val account = AccountService.getInstance()
        // Signs in user 5 with a bio before the page loads, so the served creator has the same id
        // as the account.
        account.updateLoginState(AccountInfo().apply { userId = 5L; userName = "ann"; description = "I nap" })
        try {
            answer = "{\"message\":\"success\",\"data\":{\"id\":7,\"name\":\"cats\",\"topic_type\":0,\"status\":1," +
                "\"creator_info\":{\"user\":{\"user_id\":5,\"name\":\"Ann\"}}}}"
            // The account name changing to the served "Ann" is the sign that the page applied the
            // creator info.
            openTopic { account.userName == "Ann" }

            assertEquals("Ann", account.userName)
            assertEquals("I nap", account.description)
        } finally {
            // Signing out in finally keeps the login from leaking into later tests even when an
            // assert fails.
            account.updateLoginState(null)
        }
    }

    @Test
    fun aRecreatedTopicViewShowsItsTabsAgain() {
        answer = "{\"message\":\"success\",\"data\":{\"id\":7,\"name\":\"cats\",\"topic_type\":3,\"status\":1,\"inner_forum_type\":1," +
            "\"stream_tab_list\":[{\"tab_name\":\"Hot\",\"category\":\"3923\",\"tab_style\":1}]}}"
        val page = openTopic { it.childFragmentManager.fragments.filterIsInstance<FeedFragment>().isNotEmpty() }
        // Detaching drops the fragment's view and attaching builds a new one, so the pager checked
        // below belongs to the rebuilt view.
        page.parentFragmentManager.beginTransaction().detach(page).commitNow()
        page.parentFragmentManager.beginTransaction().attach(page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(page.requireView().findViewById<ViewPager2>(R.id.topic_viewpager2).adapter)
    }

    /** The loading covers shown in [view]'s tree. */
    private fun shownCovers(view: View): Int = when {
        // A hidden view hides its whole subtree, so a cover under a hidden parent counts 0.
        !view.isShown -> 0
        view is HeloTopicDetailLoadingView -> 1
        // Sums over the children, so two shown covers in different branches give 2.
        view is ViewGroup -> (0 until view.childCount).sumOf { shownCovers(view.getChildAt(it)) }
        else -> 0
    }

    @Test
    fun aTopicThatFailsToLoadShowsTheErrorState() {
        // The served message is "error"; the page should show the status view and attach no feed.
        answer = "{\"message\":\"error\",\"error_message\":\"no such topic\"}"
        val page = openTopic { it.requireView().findViewById<View>(R.id.topic_status) is HeloTopicDetailStatusView }

        val status = page.requireView().findViewById<View>(R.id.topic_status)
        assertTrue(status is HeloTopicDetailStatusView)
        assertEquals(View.VISIBLE, status.visibility)
        // An empty child fragment list means no tab feed was made for the failed topic.
        assertTrue(page.childFragmentManager.fragments.isEmpty())
    }

    @Test
    fun aTabWithoutACategoryNameTakesItsTabsCategory() {
        // The admin pin page hands over only the tab.
        val feed = ClassRegistry.require(FeedCardService::class.java).createFeedFragment(null, Bundle().apply {
            putLong("topic_id", 8L)
            // The bundle holds only the tab's category 3921, with no separate category name.
            putParcelable("tab_info", TabInfo(category = "3921"))
        }, "", FeedType.TOPIC_DETAIL_FEED_V2)
        // The engine parameter stored under CORE_ENGINE_PARM in the fragment's arguments must
        // carry the tab's category.
        assertEquals("3921", (feed.requireArguments().getSerializable("CORE_ENGINE_PARM") as JigsawCoreEngineParam).category)
    }
}
