/*
 * Checks that typing into the search bar asks the server for suggested words and lists them. The
 * local server answers the suggestion path with one word and stores the raw query it received. The
 * test only sets the text, with no search action. It then polls until the SUG child fragment has
 * rows, and checks both the request and the single row shown.
 */
package com.bytedance.i18n.search.main.sug

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.search.SearchActivity
import com.bytedance.i18n.search.search.SearchFragment
import com.bytedance.i18n.search.search.model.BackPage
import com.bytedance.i18n.search.search.view.SearchBarView
import com.bytedance.router.SmartRouter
import world.social.group.video.share.LocalServer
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
import java.time.Duration
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class SearchSugFragmentTest {
    private lateinit var server: LocalServer
    /**
     * Written by the server handler and null until a suggestion request arrives; `query!!` fails
     * the test if none was sent.
     */
    private var query: String? = null

    @Before
    fun startServer() {
        // Answers with exactly one suggested word, so exactly one row is expected.
        server = LocalServer().answer("/sug_word/search") { exchange ->
            query = exchange.requestURI.rawQuery
            "{\"message\":\"success\",\"data\":[{\"word_id\":3,\"word\":\"football news\"}]}"
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun typingShowsTheWordsThatTheServerSuggests() {
        val intent = SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//buzz/search").withParam("style", 0).withParam("from", "").b()
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<SearchBarView>(R.id.search_view).editText!!.setText("foot")
        // The page waits for typing to pause, then asks the server; the answer comes back on the main thread.
        val page = activity.supportFragmentManager.findFragmentById(R.id.container) as SearchFragment
        // Stays 0 while the SUG page is not attached or its list has no rows yet.
        var rows = 0
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            // `as?` gives null until the SUG child fragment has been added, so the loop keeps
            // waiting instead of throwing.
            val sug = page.childFragmentManager.findFragmentByTag(BackPage.SUG.name) as? SearchSugFragment
            rows = sug?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.childCount ?: 0
            if (rows > 0) break
            Thread.sleep(20)
        }

        // Checks the raw, undecoded query for the typed text.
        assertTrue(query!!.contains("keyword=foot"))
        // One served word gives exactly one row; more rows would fail here.
        assertEquals(1, rows)
        val sug = page.childFragmentManager.findFragmentByTag(BackPage.SUG.name) as SearchSugFragment
        // Reads the hint view of the first matching row, which is the only row.
        assertEquals("football news", sug.requireView().findViewById<TextView>(R.id.search_normal_sug_hint).text.toString())
    }
}
