/*
 * Starts the mobile assistant activity with no extras. It checks that the container holds an H5
 * content fragment whose bundle_url is the insights overview page with query parameters appended,
 * aid among them, and that the event params map data_assistant to itself.
 */
package com.ss.android.buzz.mine

import com.ss.android.buzz.BuzzH5ContentFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class BuzzMobileAssistantActivityTest {
    @Test
    fun withNoAddressGivenTheAssistantShowsTheInsightsPage() {
        val activity = Robolectric.buildActivity(BuzzMobileAssistantActivity::class.java).setup().get()

        val page = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
        assertTrue(page is BuzzH5ContentFragment)
        // A trusted address gets the common parameters after it.
        val url = page!!.requireArguments().getString("bundle_url")!!
        // The URL doubles as the assertion message, so a failing run prints what was built.
        assertTrue(url, url.startsWith("https://m.app.example/app/insights/overview?") && "aid=" in url)
        assertEquals("data_assistant", activity.eventParamHelper.getParams()["data_assistant"])
    }
}
