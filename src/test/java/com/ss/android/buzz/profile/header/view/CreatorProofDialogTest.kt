/*
 * Shows the creator proof dialog with a website argument over a bare fragment activity and checks
 * the intent its website row starts: the in-app browser, opened on that URL, with a link check
 * requested for the bio scene.
 */
package com.ss.android.buzz.profile.header.view

import android.os.Bundle
import android.os.Looper
import android.view.View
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
class CreatorProofDialogTest {
    @Test
    fun theWebsiteRowOpensTheSiteInTheAppBrowserWithTheLinkCheck() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // As the profile's creator proof section shows it
        val dialog = CreatorProofDialog {}
        dialog.arguments = Bundle().apply { putString("website_url", "https://example.com/me") }
        dialog.show(activity.supportFragmentManager, "show creator proof info")
        // Idling runs the show transaction so requireView returns the dialog's view.
        shadowOf(Looper.getMainLooper()).idle()

        dialog.requireView().findViewById<View>(R.id.cp_dialog_website).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, started.component!!.className)
        assertEquals("https://example.com/me", started.dataString)
        // getBooleanExtra defaults to false, so this only passes when the extra is present and
        // true.
        assertTrue(started.getBooleanExtra("need_seclink_check", false))
        assertEquals("bio", started.getStringExtra("seclink_scene"))
    }
}
