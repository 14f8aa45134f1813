/*
 * Drives the search activity through its bar with no local server. The first test checks that a
 * search keeps the typed text. It then checks that the back button first returns to an empty box
 * with the activity still open, and that a second back finishes the activity. The second test
 * checks that a search shows a visible result fragment holding a view pager.
 */
package com.bytedance.i18n.search.search

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import com.bytedance.router.SmartRouter
import com.bytedance.i18n.search.main.result.SearchResultFragment
import com.bytedance.i18n.search.search.model.BackPage
import com.bytedance.i18n.search.search.view.SearchBarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    @Test
    fun theSearchRouteOpensTheSearchBarAndBackLeavesAResultThenThePage() {
        val app = RuntimeEnvironment.getApplication()
        val intent = SmartRouter.buildRoute(app, "//buzz/search").withParam("style", 0).withParam("from", "").b()
        // A null intent would mean the "//buzz/search" route is not registered in this test run.
        assertNotNull(intent)
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        // Runs the activity's posted start-up work before views are looked up.
        shadowOf(Looper.getMainLooper()).idle()

        val bar = activity.findViewById<SearchBarView>(R.id.search_view)
        // The bar must be visible on the page the route opens.
        assertEquals(View.VISIBLE, bar.visibility)
        val box = bar.editText!!
        box.setText("football")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        shadowOf(Looper.getMainLooper()).idle()
        // The typed text stays in the box after a search starts.
        assertEquals("football", box.text.toString())

        // Back from the result returns to the empty box before the search; back again closes.
        activity.findViewById<View>(R.id.search_back).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", box.text.toString())
        // The first back only leaves the result; the activity is still open.
        assertFalse(activity.isFinishing)
        // Moves the main looper clock 600 ms before the second tap, so delayed work posted by the
        // first back has run; the second tap is made after this wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        activity.findViewById<View>(R.id.search_back).performClick()
        // With the result already left, back closes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aQueryShowsTheResultPageUnderTheBar() {
        val app = RuntimeEnvironment.getApplication()
        val intent = SmartRouter.buildRoute(app, "//buzz/search").withParam("style", 0).withParam("from", "").b()
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val box = activity.findViewById<SearchBarView>(R.id.search_view).editText!!
        box.setText("football")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        shadowOf(Looper.getMainLooper()).idle()

        val page = activity.supportFragmentManager.findFragmentById(R.id.container) as SearchFragment
        // The result page is found by the SEARCH_RESULT tag in the search page's child fragment
        // manager.
        val result = page.childFragmentManager.findFragmentByTag(BackPage.SEARCH_RESULT.name)
        assertTrue(result is SearchResultFragment)
        // isVisible needs the fragment to be added, to have a view and to be shown, not just to
        // exist.
        assertTrue(result!!.isVisible)
        assertNotNull(result.requireView().findViewById<View>(R.id.viewPager))
    }
}
