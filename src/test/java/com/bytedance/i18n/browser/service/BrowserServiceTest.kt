/*
 * Gets BrowserService from ClassRegistry, opens a URL with useWebTitle set in the options block,
 * and reads the started intent from the application's shadow. The test checks the target activity
 * and the OpenWebParams parcelled under open_params.
 */
package com.bytedance.i18n.browser.service

import com.bytedance.i18n.browser.OpenWebParams
import com.bytedance.i18n.di.ClassRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A page opened through the bound browser service starts the browser with its options. */
@RunWith(RobolectricTestRunner::class)
class BrowserServiceTest {
    @Test
    fun openWebPageStartsTheBrowserWithTheUrlAndTheConfiguredOptions() {
        val context = RuntimeEnvironment.getApplication()
        ClassRegistry.require(BrowserService::class.java, 361, 1)
            .openWebPage(context, "https://example.com/page?title=Help") { useWebTitle = true }

        val intent = shadowOf(context).nextStartedActivity
        assertEquals("com.ss.android.application.app.browser.MiscBrowserActivity", intent.component?.className)
        val params = intent.getParcelableExtra<OpenWebParams>("open_params")!!
        assertEquals("https://example.com/page?title=Help", params.url)
        // Only the URL's title query parameter holds "Help", so the title is taken from it.
        assertEquals("Help", params.title)
        assertTrue(params.useWebTitle)
    }
}
