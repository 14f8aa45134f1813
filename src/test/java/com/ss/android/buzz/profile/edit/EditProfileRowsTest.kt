/*
 * Drives the profile edit activity under Robolectric against a local HTTP server, checking the
 * birthday picker row and the channel-link row. Each test starts the server, opens the activity
 * with a profile parceled into its intent, acts on its views and then polls. While it polls, the
 * server's handler thread fills a captured form string, and the test sleeps and idles the main
 * looper so the activity's posted callbacks run. tearDown stops the server and resets the
 * account's user info.
 */
package com.ss.android.buzz.profile.edit

import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.params.ProfileParams
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.edit.birthday.BirthdayChooseDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The edit page's birthday and linked-account rows show what the user chose and the server took. */
@RunWith(RobolectricTestRunner::class)
class EditProfileRowsTest {
    /**
     * Nullable so tearDown can run even when a test fails before starting a server; each test
     * assigns it right after start.
     */
    private var server: LocalServer? = null

    @After
    fun tearDown() {
        server?.stop()
        // A save hands the birthday on to the account; the next test starts without it.
        ClassRegistry.require(AccountService::class.java).updateUserInfo("", "", -1, null, null)
    }

    @Test
    fun aChosenBirthdayShowsAndIsSentWithTheProfile() {
        // Written from the server's handler thread with the URL-decoded request body and read only
        // after the polling loop; stays empty if no update request arrives, which the final
        // assertion then prints as its message.
        var form = ""
        server = LocalServer().answer("/user/profile/update") { exchange ->
            form = URLDecoder.decode(exchange.requestBody.readBytes().toString(Charsets.UTF_8), "UTF-8")
            """{"message":"success","status_code":0,"data":{}}"""
        }.start()
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzAccountModifyActivity::class.java)
            .putExtra(ProfileParams.getProfileKey(), BuzzProfile(userId = 7L, name = "Ann") as Parcelable)
        // setup() drives the activity through create, start and resume, so its views exist before
        // the clicks.
        val activity = Robolectric.buildActivity(BuzzAccountModifyActivity::class.java, intent).setup().get()

        activity.findViewById<EditText>(R.id.account_birthday_text).performClick()
        // The click only schedules the picker dialog; idling runs the pending fragment transaction
        // so the tag lookup below finds it.
        shadowOf(Looper.getMainLooper()).idle()
        val picker = activity.supportFragmentManager.findFragmentByTag("choose Birthday") as BirthdayChooseDialogFragment
        // The wheels start on 1 Jan 2000: a year back, then a month and a day on.
        picker.requireView().findViewById<View>(R.id.iv_year_up).performClick()
        picker.requireView().findViewById<View>(R.id.iv_month_down).performClick()
        picker.requireView().findViewById<View>(R.id.iv_day_down).performClick()
        picker.requireView().findViewById<View>(R.id.btn_set).performClick()
        // Idling lets the dialog's result reach the activity before its text is read. The row
        // shows month/day/year with slashes, while the request below carries year-month-day with
        // dashes.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("02/02/1999", activity.findViewById<EditText>(R.id.account_birthday_text).text.toString())

        // The save button drops taps within its first second of the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.findViewById<TextView>(R.id.ss_change_account_save).performClick()
        // Waits up to ten seconds of wall time. The save request runs against the local server off
        // the main thread, and its reply only reaches the activity when the loop idles the main
        // looper; the activity finishing marks a completed save.
        val deadline = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // Splitting on & and matching a whole field means a birthday sent in another format or
        // under another name fails; the form itself is the failure message.
        assertTrue(form, form.split("&").contains("birthday=1999-02-02"))
    }

    /** A YouTube authorization comes back as a new intent; once the server links it, its row shows the channel. */
    @Test
    fun aLinkedChannelShowsInItsRow() {
        var form = ""
        // Answers a successful link with code 0 inside data and records the decoded form, as the
        // first test does.
        server = LocalServer().answer("/user/profile/link_channel") { exchange ->
            form = URLDecoder.decode(exchange.requestBody.readBytes().toString(Charsets.UTF_8), "UTF-8")
            """{"message":"success","data":{"code":0}}"""
        }.start()
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzAccountModifyActivity::class.java)
            .putExtra(ProfileParams.getProfileKey(), BuzzProfile(userId = 7L, name = "Ann") as Parcelable)
        val controller = Robolectric.buildActivity(BuzzAccountModifyActivity::class.java, intent).setup()

        // Delivers the authorization as a new intent to the already resumed activity; the id from
        // this JSON must reach the server as channel_id and its name must appear in the row.
        controller.newIntent(Intent().putExtra("youtube_user", """{"name":"Ann Tube","id":"UC42"}"""))
        val link = controller.get().findViewById<TextView>(R.id.account_youtube_link)
        val deadline = System.currentTimeMillis() + 10_000
        // Polls until the row shows the name from the intent's JSON, idling the main looper so the
        // server reply can update the view; after ten seconds the assertions below report what was
        // shown.
        while (link.text.toString() != "Ann Tube" && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertTrue(form, form.split("&").containsAll(listOf("channel=youtube", "channel_id=UC42")))
        assertEquals("Ann Tube", link.text.toString())
        assertEquals(View.VISIBLE, link.visibility)
        val button = controller.get().findViewById<View>(R.id.account_youtube_follow)
        // The follow button's label is compared with the app's string resource aqc rather than a
        // literal, so it tracks that resource's text.
        assertEquals(controller.get().getString(R.string.aqc), button.findViewById<TextView>(R.id.helo_btn_txt).text.toString())
    }
}
