/*
 * Starts DiscoverLandingPageActivity with a categories JSON and a requested tab. It checks that
 * the titled categories become pager tabs, the requested one is selected, and the tab bar replaces
 * the loading panel.
 */
package com.bytedance.i18n.discover.impl.landingpage

import android.content.Intent
import android.view.View
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.ss.android.uilib.tablayout.viewpager2.PageTitleProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class DiscoverLandingPageActivityTest {
    @Test
    fun theCategoriesThatAPageHandsOnBecomeTabsAndTheRequestedOneIsShown() {
        // Three categories, one with an empty title. Only Movies and Entertainment are expected as
        // tabs, so the entry with the empty title is dropped.
        val categories = """{"categories":[{"title":"Movies","category_name":"654"},{"title":"","category_name":"600"},""" +
            """{"title":"Entertainment","category_name":"622"}]}"""
        val intent = Intent(RuntimeEnvironment.getApplication(), DiscoverLandingPageActivity::class.java)
            .putExtra("lynx_bundle_data", categories)
            .putExtra("tab", "622")
        // tab "622" is third in the input but second after the drop, hence currentItem 1.
        val activity = Robolectric.buildActivity(DiscoverLandingPageActivity::class.java, intent).setup().get()

        val pager = activity.findViewById<ViewPager2>(R.id.viewpager)
        val adapter = pager.adapter as FragmentStateAdapter
        // The same adapter object is used both as a FragmentStateAdapter and as a
        // PageTitleProvider to read each tab's title.
        assertEquals(listOf("Movies", "Entertainment"), (0 until adapter.itemCount).map { (adapter as PageTitleProvider).getPageTitle(it).toString() })
        assertEquals(1, pager.currentItem)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tab_layout).visibility)
        // Once tabs are built, the tab layout is visible and the loading panel is gone.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading_panel).visibility)
    }
}
