/*
 * Checks that a saved past search shows up as a chip on the empty search page, and that tapping
 * the chip fills the search bar and opens the result page. A local server is started before the
 * test and stopped after it, and every saved search is deleted after the test so none carries over
 * into other tests. The history row is written before the activity is built. The test then
 * advances the main looper and measures and lays out the list by hand until the history view has
 * been bound.
 */
package com.bytedance.i18n.search.main.home.view

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.search.main.result.SearchResultFragment
import com.bytedance.i18n.search.search.SearchActivity
import com.bytedance.i18n.search.search.SearchFragment
import com.bytedance.i18n.search.search.model.BackPage
import com.bytedance.i18n.search.search.view.SearchBarView
import com.bytedance.router.SmartRouter
import com.ss.android.buzz.db.SearchHistoryDao
import com.ss.android.buzz.model.SearchHistory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
import java.time.Duration
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class SearchHistoryViewTest {
    /**
     * Started before each test and stopped after it; no route is registered on it here.
     */
    private lateinit var server: LocalServer

    @Before
    fun start() {
        server = LocalServer().start()
    }

    @After
    fun stop() {
        server.stop()
        // The DAO call runs on its own thread, and join() blocks until it returns, so the table is
        // already empty when the next test starts.
        thread { ClassRegistry.require(SearchHistoryDao::class.java, 320, 1).deleteAll() }.join()
    }

    @Test
    fun theEmptySearchPageShowsThePastSearchesAndATappedOneIsSearched() {
        // Written, and waited for, before the activity is built, so the page finds "cricket" when
        // it first loads.
        thread { ClassRegistry.require(SearchHistoryDao::class.java, 320, 1).insert(SearchHistory("cricket", 1L)) }.join()
        val intent = SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//buzz/search")
            .withParam("style", 0).withParam("from", "feed").b()
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        val page = activity.supportFragmentManager.findFragmentById(R.id.container) as SearchFragment
        // PRE_SEARCH tags the page shown while the box is empty; `!!` fails the test at once if
        // that page is not attached.
        val list = page.childFragmentManager.findFragmentByTag(BackPage.PRE_SEARCH.name)!!
            .requireView().findViewById<RecyclerView>(R.id.recycler_view)
        var history: SearchHistoryView? = null
        // Up to 100 rounds, each one 100 ms of main-looper time plus 20 ms of real sleep.
        // Robolectric does not lay views out by itself, so each round measures and lays out the
        // list at 1080×1920; that is what makes RecyclerView create its child rows.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            // Takes the first child row that is a SearchHistoryView; null means it has not been
            // bound yet, so the loop goes on.
            history = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<SearchHistoryView>().firstOrNull()
            if (history != null) break
            Thread.sleep(20)
        }

        // `history!!` throws if all 100 rounds passed without the view; the first child of the
        // flex container is the newest chip.
        val chip = history!!.findViewById<ViewGroup>(R.id.rv_flex).getChildAt(0)
        assertEquals("cricket", chip.findViewById<TextView>(R.id.tv_search_hint).text.toString())
        chip.performClick()
        // Runs the work the click posted, including the fragment switch checked below.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("cricket", activity.findViewById<SearchBarView>(R.id.search_view).editText!!.text.toString())
        // Tapping a chip must replace the pre-search page with the SEARCH_RESULT child fragment.
        assertTrue(page.childFragmentManager.findFragmentByTag(BackPage.SEARCH_RESULT.name) is SearchResultFragment)
    }
}
