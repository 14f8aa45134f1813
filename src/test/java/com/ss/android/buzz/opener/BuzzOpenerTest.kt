/*
 * Checks that BuzzOpener.open accepts an https link and starts BrowserActivity with the link as
 * intent data. It also checks that launching that intent loads the link in the browser's WebView
 * and shows the title passed in the extras bundle.
 */
package com.ss.android.buzz.opener

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ss.android.application.app.browser.BrowserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class BuzzOpenerTest {
    @Test
    fun aWebLinkOpensInTheAppBrowser() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertTrue(BuzzOpener.instance.open(activity, "https://example.com/help?id=3", Bundle().apply { putString("title", "Help") }))
        // nextStartedActivity takes the intent Robolectric recorded, so it is null if open started
        // nothing.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, started.component!!.className)
        assertEquals("https://example.com/help?id=3", started.dataString)

        // The recorded intent is fed back to start the browser, so the title reaches it only if
        // open put the bundle into that intent.
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, started).setup().get()
        assertEquals("https://example.com/help?id=3", shadowOf(browser.webView).lastLoadedUrl)
        assertEquals("Help", browser.findViewById<TextView>(R.id.title).text.toString())
    }
}
