/*
 * Starts FootballMatchDetailActivity against a LocalServer that answers the match_detail and
 * live_messages paths with canned JSON, then polls until a condition on the activity holds. open()
 * starts the server and builds the activity with match_id and live_id extras. It then loops,
 * sleeping 20 ms and idling the main looper, until the predicate is true or 10 seconds pass. It
 * returns the activity either way, so a timeout surfaces as failing assertions. The server is kept
 * in a field so tearDown can stop it after each test.
 */
package com.ss.android.football.matchdetail

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.football.matchdetail.feed.TextItem
import com.ss.android.uilib.tablayout.SlidingTabLayout
import me.drakeet.multitype.MultiTypeAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R

/** A match's page loads the match from the app server into its header, over its live and chat tabs. */
@RunWith(RobolectricTestRunner::class)
class FootballMatchDetailActivityTest {
    /**
     * Only open() sets this. A test that fails before calling it leaves it null, and tearDown
     * skips the stop.
     */
    private var server: LocalServer? = null

    @After
    fun tearDown() {
        server?.stop()
    }

    /**
     * The home team has a name and a code, the guest team only a name. The header is expected to
     * show "RED" (the code) for home and "Blues" (the name) for guest. Scores 2 and 1 render as "2
     * - 1", and the status text fills the period timer.
     */
    private val match = "{\"message\":\"success\",\"data\":{\"match_id\":11,\"live_id\":12,\"league_info\":{\"name\":\"Cup\"}," +
        "\"home_team\":{\"name\":\"Reds\",\"code\":\"RED\"},\"guest_team\":{\"name\":\"Blues\"}," +
        "\"progress\":{\"home_score\":2,\"guest_score\":1,\"status\":{\"code\":6,\"text\":\"Half time\"}}}}"

    /**
     * One text message of type 1. It must become the single TextItem with content "Goal!".
     */
    private val messages = "{\"message\":\"success\",\"data\":{\"anchor_index\":0,\"messages\":[" +
        "{\"type\":1,\"message_id\":\"m1\",\"conversation_id\":\"12\",\"create_time\":1700000000,\"text\":\"Goal!\"}]}}"

    /**
     * Returned for any request whose cursor is set, so paging stops after the first page.
     */
    private val empty = "{\"message\":\"success\",\"data\":{\"messages\":[]}}"

    private fun open(until: (FootballMatchDetailActivity) -> Boolean): FootballMatchDetailActivity {
        // The newest page holds one message; a page after it (a later cursor) holds none.
        server = LocalServer().answer("/football/match_detail") { match }
            .answer("/football/live_messages") { if (it.requestURI.query.contains("cursor=&")) messages else empty }.start()
        val intent = Intent(RuntimeEnvironment.getApplication(), FootballMatchDetailActivity::class.java)
            .putExtra("match_id", "11").putExtra("live_id", "12")
        val activity = Robolectric.buildActivity(FootballMatchDetailActivity::class.java, intent).setup().get()
        val deadline = System.currentTimeMillis() + 10_000
        // The sleep gives the server time to answer. The idle runs the tasks that answer posted to
        // the main looper.
        while (!until(activity) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return activity
    }

    @Test
    fun thePageShowsTheServedMatchOverItsLiveAndChatTabs() {
        // The home team name is empty until the match answer has been bound.
        val activity = open { it.findViewById<TextView>(R.id.team_name_a).text.isNotEmpty() }
        assertEquals("RED", activity.findViewById<TextView>(R.id.team_name_a).text.toString())
        assertEquals("Blues", activity.findViewById<TextView>(R.id.team_name_b).text.toString())
        assertEquals("2 - 1", activity.findViewById<TextView>(R.id.score_ratio_or_notice).text.toString())
        assertEquals("Half time", activity.findViewById<TextView>(R.id.match_period_timer).text.toString())
        // The tabs belong to the fragment in R.id.container, so they are looked up in that
        // fragment's view.
        val page = activity.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
        val tabs = page.findViewById<SlidingTabLayout>(R.id.football_sliding_tabs)
        // Two tabs, with the first one selected on open.
        assertEquals(2, tabs.tabCount)
        assertEquals(0, tabs.currentTab)
    }

    @Test
    fun theLiveTabListsTheServedMessages() {
        fun items(activity: FootballMatchDetailActivity) =
            (activity.findViewById<RecyclerView>(R.id.rv_live_room).adapter as MultiTypeAdapter).items
        val activity = open { items(it).any { item -> item is TextItem } }
        // single() fails if the message were listed twice, for example if a later page repeated
        // it.
        assertEquals("Goal!", items(activity).filterIsInstance<TextItem>().single().content)
    }
}
