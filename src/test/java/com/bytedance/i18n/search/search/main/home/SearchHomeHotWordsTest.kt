/*
 * Checks that the empty search page lists the trending words from the server in ranked order,
 * skipping a blank one, and that tapping a word searches it. Before each test the server answers
 * the trend path and the trends config is switched on; after each test the server stops and the
 * config is reset to an empty object. The test lays the list out by hand until the last word is
 * bound. It then parses each row into rank and word and taps "cricket".
 */
package com.bytedance.i18n.search.search.main.home

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.main.home.BuzzSearchFragment
import com.bytedance.i18n.search.main.result.SearchResultFragment
import com.bytedance.i18n.search.search.SearchActivity
import com.bytedance.i18n.search.search.SearchFragment
import com.bytedance.i18n.search.search.model.BackPage
import com.bytedance.i18n.search.search.view.SearchBarView
import com.bytedance.i18n.search.setting.ISearchSettings
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.news.common.settings.SettingsRegistrar
import com.bytedance.news.common.settings.api.SettingsData
import com.bytedance.router.SmartRouter
import org.json.JSONObject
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

@RunWith(RobolectricTestRunner::class)
class SearchHomeHotWordsTest {
    private lateinit var server: LocalServer

    @Before
    fun start() {
        // Four trends in order, the second with empty text, which the test expects to be dropped.
        server = LocalServer().answer("/hot_word/trend") {
            "{\"message\":\"success\",\"data\":{\"trends\":[{\"text\":\"football\",\"id\":1},{\"text\":\"\",\"id\":2}," +
                "{\"text\":\"cricket\",\"id\":3},{\"text\":\"music\",\"id\":4}]}}"
        }.start()
        // Without this config the page is not expected to show the trends the test waits for.
        applyTrendsConfig("{\"enable\":true}")
    }

    @After
    fun stop() {
        server.stop()
        applyTrendsConfig("{}")
    }

    /**
     * Obtains the settings interface, then applies the given JSON text as the string value of
     * search_trends_config; stop() passes "{}" so later tests do not see trends enabled.
     */
    private fun applyTrendsConfig(config: String) {
        SettingsManager.obtain(ISearchSettings::class.java)
        SettingsRegistrar.apply(SettingsData(JSONObject().put("search_trends_config", config), null, "token", false))
    }

    @Test
    fun theEmptySearchPageShowsTheServedHotWordsAndATappedOneIsSearched() {
        // Opened as the home tab's search bar opens it.
        val intent = SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//buzz/search")
            .withParam("style", 0).withParam("from", "feed").withParam("show_trends", true).b()
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        val page = activity.supportFragmentManager.findFragmentById(R.id.container) as SearchFragment
        val home = page.childFragmentManager.findFragmentByTag(BackPage.PRE_SEARCH.name) as BuzzSearchFragment
        val list = home.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        var rows = emptyList<String>()
        // Up to 100 rounds of 100 ms looper time plus 20 ms real sleep, stopping once a row ends
        // with "music", the last served word. Each child is cast to TextView, so any other kind of
        // row fails the test.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            rows = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
            if (rows.any { it.endsWith("music") }) break
            Thread.sleep(20)
        }

        // The blank trend is dropped and the others are numbered in order.
        val ranked = rows.mapNotNull { Regex("^(\\d+)\\s+(.+)$").find(it)?.destructured?.let { (rank, word) -> "$rank $word" } }
        // With the blank id 2 removed, cricket moves up to rank 2 and music to rank 3.
        assertEquals(listOf("1 football", "2 cricket", "3 music"), ranked)
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text.endsWith("cricket") }.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The tapped word is written into the search bar.
        assertEquals("cricket", activity.findViewById<SearchBarView>(R.id.search_view).editText!!.text.toString())
        // The tap must also open the SEARCH_RESULT page.
        assertTrue(page.childFragmentManager.findFragmentByTag(BackPage.SEARCH_RESULT.name) is SearchResultFragment)
    }
}
