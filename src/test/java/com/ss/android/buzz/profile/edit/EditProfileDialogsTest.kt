/*
 * Tests three dialogs of the profile edit page, each opened by openEditPage with a profile and an
 * enter_from extra of 2. Shown dialogs are found by their KirbyDialog fragment tag and walked with
 * views. The discard dialog is instead built straight into a ControlArea whose dismiss callback
 * counts its calls. The unlink and refused-save tests answer from a local server and poll the main
 * looper until the page reacts.
 */
package com.ss.android.buzz.profile.edit

import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.i18n.resource.dialog.kirby.KirbyDialog
import com.bytedance.i18n.resource.dialog.kirby.area.controlarea.ControlArea
import com.bytedance.i18n.resource.dialog.kirby.view.button.KirbyButton
import com.ss.android.buzz.params.ProfileParams
import com.ss.android.buzz.profile.data.BuzzProfile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
import java.net.URLDecoder
import java.time.Duration

/** The edit page's dialogs: unlinking a linked channel, discarding the changes, and a save the server refuses. */
@RunWith(RobolectricTestRunner::class)
class EditProfileDialogsTest {
    /**
     * Set only by the tests that need a server; tearDown stops it if it is present.
     */
    private var server: LocalServer? = null

    @After
    fun tearDown() {
        server?.stop()
    }

    private fun openEditPage(): BuzzAccountModifyActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzAccountModifyActivity::class.java)
            .putExtra(ProfileParams.getProfileKey(), BuzzProfile(userId = 7L, name = "Ann") as Parcelable)
            .putExtra("enter_from", 2)
        return Robolectric.buildActivity(BuzzAccountModifyActivity::class.java, intent).setup().get()
    }

    /**
     * Lists the view and all of its descendants depth first, each parent before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /** A linked row's button asks first; the dialog's unlink button sends the channel, and the row turns back to link. */
    @Test
    fun unlinkingALinkedChannelSendsItAndResetsTheRow() {
        var form = ""
        server = LocalServer().answer("/user/profile/unlink_channel") { exchange ->
            form = URLDecoder.decode(exchange.requestBody.readBytes().toString(Charsets.UTF_8), "UTF-8")
            """{"message":"success","status_code":0}"""
        }.start()
        val activity = openEditPage()
        // Setting the flag directly makes the row count as linked, and the unlink's success must
        // set it back to false.
        activity.twitterLinked = true
        // The link buttons drop taps within their first half second of the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.findViewById<View>(R.id.account_twitter_follow).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = activity.supportFragmentManager.findFragmentByTag("KirbyDialog") as KirbyDialog
        val all = views(dialog.requireView())
        // aqb must be the whole text of one TextView in the dialog.
        assertTrue(activity.getString(R.string.aqb) in all.filterIsInstance<TextView>().map { it.text.toString() })
        val buttons = all.filterIsInstance<KirbyButton>()
        // The buttons come in tree order, and the second one is tapped to unlink.
        assertEquals(listOf(activity.getString(R.string.ut), activity.getString(R.string.aqc)), buttons.map { it.text.toString() })
        buttons[1].performClick()
        // Polls for up to 10 s until the flag clears, letting the server answer and the response
        // run on the main looper.
        val deadline = System.currentTimeMillis() + 10_000
        while (activity.twitterLinked && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // The decoded form must carry channel=twitter as a whole field.
        assertTrue(form, form.split("&").contains("channel=twitter"))
        assertFalse(activity.twitterLinked)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.account_twitter_link).visibility)
    }

    /** The discard dialog's cancel button only closes it; its discard button closes the page with 112. */
    @Test
    fun discardClosesThePageWithItsResult() {
        val activity = openEditPage()
        var dismissed = 0
        // The standalone ControlArea counts each dismissDialog call, so every button's dismissal
        // shows up without a shown dialog.
        val area = ControlArea(activity).apply { dismissDialog = { dismissed++ } }
        // Invoking the lambda fills the area with its two buttons.
        KirbyDiscardDialogLambda(activity).invoke(area)
        val buttons = views(area).filterIsInstance<KirbyButton>()
        assertEquals(listOf(activity.getString(R.string.ut), activity.getString(R.string.ds)), buttons.map { it.text.toString() })

        // Cancel only dismisses, so the count reaches 1 and the page stays open.
        buttons[0].performClick()
        assertEquals(1, dismissed)
        assertFalse(activity.isFinishing)
        // Discard also dismisses, raising the count to 2, and it finishes the page with result
        // code 112.
        buttons[1].performClick()
        assertEquals(2, dismissed)
        assertTrue(activity.isFinishing)
        assertEquals(112, shadowOf(activity).resultCode)
    }

    /** A save that the account's media status refuses explains it in a dialog whose buttons are stacked; OK closes it. */
    @Test
    fun aRefusedSaveShowsTheMediaStatusDialog() {
        // The save gets this answer: status_code 11, with recover_time and action_url in data.
        server = LocalServer().answer("/user/profile/update") {
            """{"message":"error","status_code":11,"data":{"recover_time":1700000000,"action_url":"//buzz/faq"}}"""
        }.start()
        val activity = openEditPage()
        activity.findViewById<EditText>(R.id.account_name_text).setText("Bea")
        // Two seconds of clock let the save button take the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.findViewById<View>(R.id.ss_change_account_save).performClick()
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s until the dialog fragment has been added.
        while (activity.supportFragmentManager.findFragmentByTag("KirbyDialog") == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        val dialog = activity.supportFragmentManager.findFragmentByTag("KirbyDialog") as KirbyDialog
        val all = views(dialog.requireView())
        assertTrue(activity.getString(R.string.bxq) in all.filterIsInstance<TextView>().map { it.text.toString() })
        // The single ControlArea's vertical orientation is what stacks the buttons.
        assertEquals(LinearLayout.VERTICAL, all.filterIsInstance<ControlArea>().single().orientation)
        val buttons = all.filterIsInstance<KirbyButton>()
        assertEquals(listOf(activity.getString(R.string.bxt), activity.getString(R.string.bxs)), buttons.map { it.text.toString() })
        // While the dialog shows, the save button takes no clicks.
        assertFalse(activity.findViewById<View>(R.id.ss_change_account_save).isClickable)
        // The first button closes the dialog, and after idling no fragment with the tag is left.
        buttons[0].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("KirbyDialog"))
    }
}
