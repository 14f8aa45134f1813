/*
 * Routes two URLs through RouterFacade from a bare FragmentActivity and inspects the intent
 * Robolectric recorded as started. A plain https link and an sslocal webview link are both
 * expected to reach the in-app browser, with OpenWebParams stored under open_params.
 */
package com.ss.android.buzz.router

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.browser.OpenWebParams
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.service.RouterFacade
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrowserRouterInterceptorTest {
    @Test
    fun aWebLinkOpensTheInAppBrowserWithThePageTitle() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The route call is expected to report true, and the clear_cache query must survive
        // unchanged into the url handed to the browser.
        assertTrue(RouterFacade.route(activity, RouteParam("https://example.com/news?clear_cache=1", Bundle())))
        val started = shadowOf(activity).nextStartedActivity
        // The browser activity is matched by its class name as a string, so this test never
        // imports that class.
        assertEquals("com.ss.android.application.app.browser.MiscBrowserActivity", started.component!!.className)
        val params = started.getParcelableExtra<OpenWebParams>("open_params")!!
        assertEquals("https://example.com/news?clear_cache=1", params.url)
        assertTrue(params.useWebTitle)
    }

    @Test
    fun aWebviewLinkOpensTheUrlItCarries() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertTrue(RouterFacade.route(activity, RouteParam("sslocal://webview?url=https%3A%2F%2Fexample.com%2Fa", Bundle())))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("https://example.com/a", started.getParcelableExtra<OpenWebParams>("open_params")!!.url)
    }
}
