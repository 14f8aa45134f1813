/*
 * Checks that the in-topic result tab shows a person card served for a topic search. Every search
 * request gets a reply with one item listing a single user, "Dog Walker". The test searches "dogs"
 * and polls until the in-topic feed tab's loaded list holds a BuzzGeneralSearchPersonCardModel. It
 * then lays out that tab's list tall enough to create every row, finds the one row holding the
 * person card, and checks that the name is shown exactly once.
 */
package com.bytedance.i18n.search.search.main.result.feed

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import com.bytedance.i18n.search.main.result.feed.component.card.person.model.BuzzGeneralSearchPersonCardModel
import com.bytedance.i18n.search.search.SearchActivity
import com.bytedance.i18n.search.search.SearchFragment
import com.bytedance.i18n.search.search.main.result.feed.tab.BuzzSearchInTopicFeedFragment
import com.bytedance.i18n.search.search.model.BackPage
import com.bytedance.i18n.search.search.view.SearchBarView
import com.bytedance.router.SmartRouter
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class InTopicSearchCardsTest {
    private lateinit var server: LocalServer

    @Before
    fun startServer() {
        // Unlike InTopicSearchTest, the reply holds no post, only the one-user item.
        server = LocalServer().answer("/general/search_v2") {
            "{\"message\":\"success\",\"search_id\":9,\"offset\":20,\"has_more\":false,\"items\":[" +
                "{\"list_style\":501,\"users\":[{\"user_id\":401,\"name\":\"Dog Walker\"}]}]}"
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun theInTopicTabShowsAServedPersonCard() {
        // As the topic page's search entry opens it: style 7, the topic's id as page_id.
        val intent = SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//buzz/search").withParam("style", 7)
            .withParam("from", "forum").withParam("page_type", 2).withParam("page_id", 42L).b()
        // setup() drives the activity through create, start and resume before the bar is used.
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val box = activity.findViewById<SearchBarView>(R.id.search_view).editText!!
        box.setText("dogs")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Runs the work posted by the search action, so the result fragment is present for the
        // `!!` lookup below.
        shadowOf(Looper.getMainLooper()).idle()

        val result = (activity.supportFragmentManager.findFragmentById(R.id.container) as SearchFragment)
            .childFragmentManager.findFragmentByTag(BackPage.SEARCH_RESULT.name)!!
        var tab: BuzzSearchInTopicFeedFragment? = null
        // Up to 100 rounds of 100 ms looper time plus 20 ms real sleep, waiting for the model
        // list, not for views.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            tab = result.childFragmentManager.fragments.filterIsInstance<BuzzSearchInTopicFeedFragment>().firstOrNull()
            if (tab?.feedViewModel?.cardListData?.value?.cardModels.orEmpty().any { it is BuzzGeneralSearchPersonCardModel }) break
            Thread.sleep(20)
        }

        // `tab!!` fails if the in-topic tab was never created; the loop can also end with the tab
        // present but without the card, which the `single` below then catches.
        val list = tab!!.recyclerView!!
        // The tall height makes RecyclerView lay out and create every row, not just a screen's
        // worth.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20_000)
        // Exactly one row may hold the person card view; none or several fails.
        val card = (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<View>(R.id.general_search_person_card) != null }
        // Matches views whose text contains "Dog Walker", ignoring case.
        val names = ArrayList<View>().also { card.findViewsWithText(it, "Dog Walker", View.FIND_VIEWS_WITH_TEXT) }
        // Counts only shown matches, so hidden copies of the name do not count toward the one
        // expected.
        assertEquals(1, names.count { it.isShown })
    }
}
