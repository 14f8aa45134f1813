/*
 * Serves a fixed search bar word from a local server and turns the home search entrance on by
 * applying settings data. It then opens the main screen, asks the registry's search flags to
 * reload the bar, and polls until the switcher shows the served text. Setup registers activity
 * callbacks and starts the server. Teardown closes the screen, turns the settings off again and
 * stops the server, so later tests in the process start without the entrance.
 */
package com.ss.android.buzz.home

import android.view.View
import android.widget.TextSwitcher
import android.widget.TextView
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.search.setting.ISearchLaunchSettings
import com.bytedance.news.common.settings.SettingsRegistrar
import com.bytedance.news.common.settings.api.SettingsData
import com.ss.android.buzz.BuzzMainActivity
import com.ss.android.buzz.BuzzSearchFlags
import com.ss.android.buzz.view.BuzzSearchSwitchView
import world.social.group.video.share.LocalServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import world.social.group.video.share.R

/**
 * With the launch settings showing the home search bar and its words, the home tab shows the word
 * that the search bar API serves once the search service reloads the bar (the alarm's command).
 */
@RunWith(RobolectricTestRunner::class)
class HomeSearchWordTest {
    private lateinit var server: LocalServer
    private var controller: ActivityController<BuzzMainActivity>? = null

    @Before
    fun startServer() {
        // The start follows the activities of the first application of a test process only; the
        // search service reloads the bar of the newest main screen that it follows.
        ActivityStack.registerCallbacks(RuntimeEnvironment.getApplication())
        server = LocalServer().answer("/search_bar/word") { exchange ->
            ("{\"message\":\"success\",\"data\":{\"title\":\"Trending\",\"impression_id\":5," +
                "\"feed_bar\":[{\"id\":7,\"text\":\"cats\"}]}}")
        }.start()
    }

    @After
    fun stopServer() {
        // The controller is still null when a test fails before building the screen, hence the
        // safe calls.
        controller?.pause()?.stop()?.destroy()
        applySearchSettings(false)
        server.stop()
    }

    /**
     * Builds one payload for both switches. show_search_bar_word is a plain flag, while
     * search_entrance_config holds a JSON object turned into a string with toString. Teardown
     * calls this with false to turn both off.
     */
    private fun applySearchSettings(shown: Boolean) {
        obtainSettings(ISearchLaunchSettings::class)
        val json = JSONObject()
            .put("show_search_bar_word", shown)
            .put("search_entrance_config", JSONObject().put("show_home_entrance", shown).toString())
        SettingsRegistrar.apply(SettingsData(json, null, "token", false))
    }

    @Test
    fun theHomeSearchBarShowsTheServedWord() {
        // Applied before the activity is built, so the home tab is created with the entrance
        // already on.
        applySearchSettings(true)
        controller = Robolectric.buildActivity(BuzzMainActivity::class.java).setup()
        val activity = controller!!.get()
        ShadowLooper.idleMainLooper()
        val home = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<BuzzHomeTabFragment>().single()
        val searchView = home.requireView().findViewById<BuzzSearchSwitchView>(R.id.search_input_view)
        assertEquals(View.VISIBLE, searchView.visibility)

        ClassRegistry.require(BuzzSearchFlags::class.java, 107, 2).refreshSearchBar()
        val switcher = searchView.findViewById<TextSwitcher>(R.id.search_edit_text)
        // Waits at most 20 s, sleeping 20 ms per round and idling the main looper each time so
        // posted UI updates run. The loop stops as soon as the switcher's current view has text;
        // on timeout, the assertion below fails.
        val deadline = System.currentTimeMillis() + 20_000
        while ((switcher.currentView as TextView).text.isNullOrEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        // currentView is the view the switcher is showing now, so this checks that the served word
        // is actually on screen.
        assertEquals("cats", (switcher.currentView as TextView).text.toString())
    }
}
