/*
 * Starts FootballMatchScheduleActivity for league 2 against a LocalServer that answers
 * match_schedule with a given body and match_subscribe with success. open() then idles the main
 * looper until the loading panel is no longer visible, for 10 seconds at most. The schedule
 * fixture has two leagues and one day holding match 11. The tests read the league tabs, the chosen
 * league's list, the reminder's subscribe path and the error panel. The football_subscribe_enable
 * setting is applied through SettingsRegistrar for the reminder test and reset to false in
 * tearDown, so it doesn't carry into later tests.
 */
package com.ss.android.football.matchschedule

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.news.common.settings.SettingsRegistrar
import com.bytedance.news.common.settings.api.SettingsData
import com.ss.android.football.matchschedule.view.MatchDetailItem
import com.ss.android.football.model.setting.IFootballSettings
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.tablayout.SlidingTabLayout
import me.drakeet.multitype.MultiTypeAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
import world.social.group.video.share.goOnline

/** The match schedule page loads the served leagues as tabs and lists the chosen league's matches by day. */
@RunWith(RobolectricTestRunner::class)
class FootballMatchScheduleActivityTest {
    /**
     * Only open() sets this. tearDown skips the stop when it is null.
     */
    private var server: LocalServer? = null

    @After
    fun tearDown() {
        server?.stop()
        // Put the subscribe flag back to false so the next test starts with it off.
        applySubscribeEnabled(false)
    }

    /**
     * Pushes football_subscribe_enable as settings JSON through SettingsRegistrar.apply, after
     * obtaining the IFootballSettings interface whose value the page reads.
     */
    private fun applySubscribeEnabled(enabled: Boolean) {
        SettingsManager.obtain(IFootballSettings::class.java)
        SettingsRegistrar.apply(SettingsData(JSONObject().put("football_subscribe_enable", enabled), null, "token", false))
    }

    /**
     * One league has id 2, and it is second in the list. The single match is not started and has
     * is_subscribed false, so the reminder test can watch that flag turn true.
     */
    private val schedule = "{\"message\":\"success\",\"data\":{\"league_info_list\":[{\"id\":1,\"name\":\"Cup\"},{\"id\":2,\"name\":\"League\"}]," +
        "\"date_aggr_matches_list\":[{\"date_epoch\":1700000000,\"matches\":[{\"match_id\":11,\"live_id\":12,\"is_subscribed\":false," +
        "\"home_team\":{\"name\":\"Reds\"},\"guest_team\":{\"name\":\"Blues\"},\"scheduled_start_time\":1700003600," +
        "\"progress\":{\"status\":{\"code\":0,\"text\":\"Not started\"}}}]}]}}"

    /** The chosen league's page: it takes the schedule that the page loaded first. */
    private fun chosenList(activity: FootballMatchScheduleActivity): RecyclerView {
        // single() fails unless exactly one fragment's arguments set use_first_load to true.
        val page = activity.supportFragmentManager.fragments.single { it.arguments?.getBoolean("use_first_load") == true }
        return page.requireView().findViewById(R.id.schedule_recyclerview)
    }

    private fun open(answer: String): FootballMatchScheduleActivity {
        server = LocalServer().answer("/football/match_schedule") { answer }
            .answer("/football/match_subscribe") { "{\"message\":\"success\",\"data\":{}}" }.start()
        // league_id 2 picks the second served league, which is why the test expects currentTab to
        // be 1.
        val intent = Intent(RuntimeEnvironment.getApplication(), FootballMatchScheduleActivity::class.java).putExtra("league_id", 2L)
        val activity = Robolectric.buildActivity(FootballMatchScheduleActivity::class.java, intent).setup().get()
        val deadline = System.currentTimeMillis() + 10_000
        // The loop ends when the loading panel hides, either because the list loaded or because
        // the error panel replaced it.
        while (activity.findViewById<View>(R.id.loading_panel).visibility == View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // A last idle runs any tasks still queued when the loop ended.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun theScheduleShowsTheLeaguesAndTheChosenLeaguesMatches() {
        val activity = open(schedule)
        val tabs = activity.findViewById<SlidingTabLayout>(R.id.schedule_tab)
        assertEquals(View.VISIBLE, tabs.visibility)
        assertEquals(2, tabs.tabCount)
        assertEquals(1, tabs.currentTab)

        val match = (chosenList(activity).adapter as MultiTypeAdapter).items.filterIsInstance<MatchDetailItem>().single()
        // detail is nullable, so a missing detail fails as null rather than throwing.
        assertEquals(11L, match.detail?.matchId)
    }

    @Test
    fun aTappedReminderSubscribesToTheMatch() {
        // Turned on before open(), so the setting is already in place when the page builds.
        applySubscribeEnabled(true)
        // The reminder asks the server only while the device is online.
        goOnline()
        val list = chosenList(open(schedule))
        // A RecyclerView creates no item views until it is measured and laid out, and the reminder
        // view is looked up inside one.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val match = (list.adapter as MultiTypeAdapter).items.filterIsInstance<MatchDetailItem>().single()
        val remind = list.findViewById<View>(R.id.info_remind)
        assertEquals(View.VISIBLE, remind.visibility)

        remind.performClick()
        val deadline = System.currentTimeMillis() + 10_000
        // Polls the same item object that the click path marks as subscribed once the server
        // answers.
        while (match.detail?.isSubscribed != true && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(true, match.detail?.isSubscribed)
    }

    @Test
    fun aFailedLoadShowsTheRetryButton() {
        // Any message other than "success" is taken as a failed load.
        val activity = open("{\"message\":\"error\",\"data\":{}}")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.error_panel).visibility)
        assertTrue(activity.findViewById<SSTextView>(R.id.retry_btn).hasOnClickListeners())
    }
}
