/*
 * Covers the reward browser path. After preInit, LuckyCatApi.openUrl starts
 * LuckyCatBrowserActivity, whose browser fragment loads the given address in its web view. The
 * second test detaches and reattaches that fragment. The same web view object must then sit inside
 * the rebuilt view and still hold the address.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser

import androidx.fragment.app.FragmentActivity
import com.bytedance.ug.sdk.luckycat.api.LuckyCatApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LuckyCatBrowserActivityTest {
    private val url = "http://127.0.0.1:8080/luckycat/page/task"

    @Test
    fun aRewardPageOpenedThroughTheSdkLoadsItsAddressInTheRewardBrowser() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        LuckyCatApi.preInit(host)

        LuckyCatApi.openUrl(host, url)

        // Robolectric only records the started intent, so the test checks its target and then
        // builds the page from it by hand.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(LuckyCatBrowserActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(LuckyCatBrowserActivity::class.java, intent).setup().get()
        val fragment = page.browserFragment as LuckyCatBrowserFragment
        assertEquals(url, shadowOf(fragment.webView).lastLoadedUrl)
    }

    @Test
    fun aRewardPageWhoseViewIsRebuiltShowsItsWebViewAgain() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        LuckyCatApi.preInit(host)
        LuckyCatApi.openUrl(host, url)
        val page = Robolectric.buildActivity(LuckyCatBrowserActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val fragment = page.browserFragment as LuckyCatBrowserFragment

        // Detaching and attaching again destroys the fragment's view and builds it anew, as the
        // back stack does; the web view that the fragment keeps moves into the new view.
        page.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        page.supportFragmentManager.beginTransaction().attach(fragment).commitNow()

        // assertSame proves the kept web view now sits directly in the new root view, not in the
        // destroyed one.
        assertSame(fragment.view, fragment.webView.parent)
        assertEquals(url, shadowOf(fragment.webView).lastLoadedUrl)
    }
}
