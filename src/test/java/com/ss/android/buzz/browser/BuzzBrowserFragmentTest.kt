/*
 * Checks that the web-category home tab page, built through BuzzH5FragmentService and attached in
 * a Robolectric activity, loads its address, and that a failed load is expected to bring up the
 * error view. Both tests share openTabPage and read the WebView through its Robolectric shadow.
 */
package com.ss.android.buzz.browser

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.buzz.BuzzH5ContentFragment
import com.ss.android.buzz.BuzzH5FragmentService
import com.ss.android.framework.hybird.HybridConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.goOnline

@RunWith(RobolectricTestRunner::class)
class BuzzBrowserFragmentTest {
    /**
     * Loopback address; Robolectric's shadow WebView records loadUrl calls rather than fetching,
     * so no request goes out.
     */
    private val url = "http://127.0.0.1:8080/h5/tab?category=web"

    /** The page as the home tab of a web category asks for it and shows it. */
    private fun openTabPage(): BuzzH5ContentFragment {
        val fragment = ServiceLocator.getService(BuzzH5FragmentService::class.java)
            .createFragment(bundleOf("bundle_url" to url, "webview_type" to HybridConstants.WEBVIEW_TYPE_COMMON_H5_TAB_SSWEBVIEW), 2)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Called after the activity is set up and before commitNow(), which attaches the fragment
        // and builds its views synchronously.
        goOnline()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The service must pick the browser fragment for this webview type; the cast below then
        // gives access to getWebView and isErrorViewShown.
        assertTrue(fragment is BuzzBrowserFragment)
        return fragment as BuzzH5ContentFragment
    }

    @Test
    fun theWebPageThatAHomeTabAsksForLoadsItsAddress() {
        val page = openTabPage()

        assertEquals(url, shadowOf(page.getWebView()!!).lastLoadedUrl)
        assertFalse(page.isErrorViewShown())
    }

    @Test
    fun aFailedLoadShowsTheErrorViewInPlaceOfTheBrowsersOwnPage() {
        val page = openTabPage()
        val webView = page.getWebView()!!

        // Calls the client's error callback directly, as a failed name lookup on the same url
        // would.
        shadowOf(webView).webViewClient.onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", url)

        assertTrue(page.isErrorViewShown())
        // The test expects the WebView to be pointed at about:blank, so the browser's own error
        // page is not left on screen.
        assertEquals("about:blank", shadowOf(webView).lastLoadedUrl)
    }
}
