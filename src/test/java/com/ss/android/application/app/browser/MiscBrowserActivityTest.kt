/*
 * Opens a page through BrowserLauncher.openWeb, then builds MiscBrowserActivity from the recorded
 * intent. The web view must load the address, the title set by the lambda must be shown, and the
 * top bar must be invisible.
 */
package com.ss.android.application.app.browser

import android.view.View
import android.widget.TextView
import com.bytedance.i18n.browser.impl.BrowserLauncher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class MiscBrowserActivityTest {
    @Test
    fun theBrowserPageLoadsTheAddressItIsOpenedWith() {
        val context = RuntimeEnvironment.getApplication()
        // The lambda sets the title that the page later shows in R.id.title.
        BrowserLauncher.openWeb(context, "https://example.com/help", null, -1) { it.title = "Help" }
        val intent = shadowOf(context).nextStartedActivity.putExtra("from", 1)

        val activity = Robolectric.buildActivity(MiscBrowserActivity::class.java, intent).setup().get()

        assertEquals("https://example.com/help", shadowOf(activity.webView).lastLoadedUrl)
        assertEquals("Help", activity.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(View.INVISIBLE, activity.topBar.visibility)
    }
}
