/*
 * Checks that a due rate alert is fetched from a stubbed server and shown as a dialog on the
 * activity that is in front. Registering ActivityStack first lets the stack see the activity built
 * next, and tryShow then starts the request. The test polls the main looper until the dialog has a
 * view, checks the texts that came from the reply, and taps cancel to dismiss it.
 */
package com.ss.android.buzz.uggather.ug.ratealert

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class RateAlertServiceTest {
    @Test
    fun aDueAlertShowsOnThePageOnTopAndItsCancelClosesIt() {
        // The reply supplies the title "Enjoying the app?" and the button text "Rate" that the
        // assertions below expect to see in the dialog.
        val server = LocalServer().answer("/alert/rate") {
            "{\"message\":\"success\",\"data\":{\"alert_id\":\"9\",\"title\":\"Enjoying the app?\",\"button_text\":\"Rate\",\"cancel_text\":\"Later\",\"cancel_action\":\"later\"}}"
        }.start()
        ActivityStack.registerCallbacks(RuntimeEnvironment.getApplication()) // as the app's start does
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ClassRegistry.require(IRateAlertService::class.java, 628, 2).tryShow() // as the main screen does

        // The alert arrives through a network round trip off the main thread, so the test polls:
        // 200 rounds of idling and a 25 ms sleep, about 5 seconds in all, stopping once the
        // rate_alert fragment has a view.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.supportFragmentManager.findFragmentByTag("rate_alert")?.view != null) break
            Thread.sleep(25)
        }
        val dialog = activity.supportFragmentManager.findFragmentByTag("rate_alert") as DialogFragment
        val view = dialog.requireView()
        assertEquals("Enjoying the app?", view.findViewById<TextView>(R.id.rate_dialog_title).text.toString())
        assertEquals("Rate", view.findViewById<TextView>(R.id.rate_dialog_btn).text.toString())

        view.findViewById<TextView>(R.id.rate_dialog_cancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
        server.stop()
    }
}
