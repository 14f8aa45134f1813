/*
 * Launches BuzzMainActivity under Robolectric and inspects the BuzzMainFragment found by its tag.
 * It checks which tab fragment exists first, the bottom bar's labels, and the vertical order of
 * the home feed's parts. The layout test switches the home search entrance on through a pushed
 * setting, then off again in finally, so later tests in the process see it hidden.
 */
package com.ss.android.buzz

import android.os.Looper
import android.view.View
import com.bytedance.i18n.search.setting.ISearchLaunchSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.news.common.settings.SettingsRegistrar
import com.bytedance.news.common.settings.api.SettingsData
import com.ss.android.application.article.feed.view.FeedTabLayout
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class BuzzMainActivityTest {
    @Test
    fun mainScreenOpensOnTheHomeTab() {
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java).setup().get()
        // Commits fragment transactions queued during setup before the fragments are looked up.
        shadowOf(Looper.getMainLooper()).idle()

        val main = activity.supportFragmentManager.findFragmentByTag("fragment_tab_buzz_main") as BuzzMainFragment
        assertNotNull(main.requireView().findViewById(R.id.bottom_tab))
        // The home tab is selected first: its feed fragment is the one that is created.
        val home = main.childFragmentManager.findFragmentByTag(BuzzMainFragment.homeTabId.toString())
        assertTrue(home != null && home.isAdded)
        // The topic tab has no fragment yet; only the home tab's has been created.
        assertEquals(null, main.childFragmentManager.findFragmentByTag(BuzzMainFragment.topicTabId.toString()))
    }

    @Test
    fun mainScreenShowsTheHomeFeedAboveTheTitledTabBar() {
        // obtainSettings is called before the JSON is applied. The entrance config is passed as a
        // JSON string, not as a nested object.
        fun showSearchBar(shown: Boolean) {
            obtainSettings(ISearchLaunchSettings::class)
            val json = JSONObject().put("search_entrance_config", JSONObject().put("show_home_entrance", shown).toString())
            SettingsRegistrar.apply(SettingsData(json, null, "token", false))
        }
        showSearchBar(true)
        // finally turns the entrance off even when an assertion fails.
        try {
            mainScreenLaysOut()
        } finally {
            showSearchBar(false)
        }
    }

    private fun mainScreenLaysOut() {
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val metrics = activity.resources.displayMetrics
        val root = activity.window.decorView
        // The decor view is measured and laid out by hand at screen size, so heights and window
        // positions hold real values.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels)

        val main = activity.supportFragmentManager.findFragmentByTag("fragment_tab_buzz_main") as BuzzMainFragment
        val bar = main.requireView().findViewById<FeedTabLayout>(R.id.bottom_tab)
        // The third tab has no text.
        assertEquals(
            listOf("Home", "Topic", "", "Notifications", "Me"),
            (0 until bar.tabCount).map { bar.getTabAt(it).customView.mTabText.text.toString() }
        )
        // top is the view's y position in the window, and bottom adds its height.
        fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]
        fun bottom(view: View) = top(view) + view.height
        val home = main.childFragmentManager.findFragmentByTag(BuzzMainFragment.homeTabId.toString())!!.requireView()
        val search = home.findViewById<View>(R.id.search_input_view)
        val tabs = home.findViewById<View>(R.id.view_pager_tabs)
        val pager = home.findViewById<View>(R.id.viewPager2)
        // Search bar, then the category tabs, then the feed pager down to the bottom tab bar, which ends the screen.
        assertTrue(search.height > 0 && bottom(search) <= top(tabs))
        // Besides sitting under the tabs, the pager must take more than half the screen height.
        assertTrue(bottom(tabs) <= top(pager) && pager.height > metrics.heightPixels / 2)
        assertEquals(top(bar), bottom(pager))
        assertEquals(bottom(main.requireView()), bottom(bar))
    }
}
