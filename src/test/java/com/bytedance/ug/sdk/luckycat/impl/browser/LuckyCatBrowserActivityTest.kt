package com.bytedance.ug.sdk.luckycat.impl.browser

import androidx.fragment.app.FragmentActivity
import com.bytedance.ug.sdk.luckycat.api.LuckyCatApi
import org.junit.Assert.assertEquals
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

        val intent = shadowOf(host).nextStartedActivity
        assertEquals(LuckyCatBrowserActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(LuckyCatBrowserActivity::class.java, intent).setup().get()
        val fragment = page.browserFragment as LuckyCatBrowserFragment
        assertEquals(url, shadowOf(fragment.webView).lastLoadedUrl)
    }
}
