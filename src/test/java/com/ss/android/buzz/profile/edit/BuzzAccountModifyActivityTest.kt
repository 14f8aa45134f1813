/*
 * Tests the profile edit activity, which gets a BuzzProfile in its intent under ProfileParams'
 * key. Its rows show the profile, and edits go into the view model's draft. A save posts a form to
 * a local server and finishes the page on success. The avatar row goes through the picker and the
 * crop page, and a zodiac result is stored in lowercase. Started activities' results are fed back
 * with receiveResult, and waitUntil runs the main looper until a condition holds or 10 s pass.
 */
package com.ss.android.buzz.profile.edit

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.media.crop.ImageCropActivity
import com.bytedance.router.SmartRouter
import com.ss.android.buzz.params.ProfileParams
import com.ss.android.buzz.profile.data.BuzzProfile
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
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URLDecoder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BuzzAccountModifyActivityTest {
    /**
     * Null in tests that need no server; tearDown stops it only when it is set.
     */
    private var server: LocalServer? = null

    @After
    fun tearDown() {
        server?.stop()
        // A save hands the new name on to the account; the next test starts without it.
        ClassRegistry.require(AccountService::class.java).updateUserInfo("", "", -1, null, null)
    }

    @Test
    fun editPageShowsTheProfileInItsRows() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzAccountModifyActivity::class.java)
            .putExtra(ProfileParams.getProfileKey(), BuzzProfile(name = "Ann", description = "Likes tea") as Parcelable)
        val activity = Robolectric.buildActivity(BuzzAccountModifyActivity::class.java, intent).setup().get()
        // Idling runs the posted tasks that fill the rows before they are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Ann", activity.findViewById<EditText>(R.id.account_name_text).text.toString())
        assertEquals("Likes tea", activity.findViewById<EditText>(R.id.account_desc_text).text.toString())
        // Editing a row goes into the draft that a save sends.
        activity.findViewById<EditText>(R.id.account_name_text).setText("Bea")
        // The draft is checked right after setText with no idling, so a text change must reach the
        // draft at once.
        assertEquals("Bea", activity.viewModel.draft?.name)
    }

    /** The profile page's edit button opens this route with the profile; save sends the new name. */
    @Test
    fun savingAChangedNameSendsItToTheServer() {
        var form = ""
        // Decodes the URL-encoded body so the fields can be matched as plain key=value pairs.
        server = LocalServer().answer("/user/profile/update") { exchange ->
            form = URLDecoder.decode(exchange.requestBody.readBytes().toString(Charsets.UTF_8), "UTF-8")
            """{"message":"success","status_code":0,"data":{}}"""
        }.start()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Opening the route records an intent with the style and key_profile_info extras; the
        // activity built from that intent must show the passed name.
        SmartRouter.buildRoute(host, "//topbuzz/buzz/edit_profile")
            .withParam("style", 1)
            .withParam("key_profile_info", BuzzProfile(userId = 7L, name = "Ann") as Parcelable)
            .open(123)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(BuzzAccountModifyActivity::class.java, intent).setup().get()
        assertEquals("Ann", activity.findViewById<EditText>(R.id.account_name_text).text.toString())

        activity.findViewById<EditText>(R.id.account_name_text).setText("Bea")
        // The save button drops taps within its first second of the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.findViewById<TextView>(R.id.ss_change_account_save).performClick()
        // Polls for up to 10 s, sleeping so the server thread can answer and idling so the
        // response can finish the page on the main thread.
        val deadline = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // Splitting on & matches name=Bea only as a whole field, and the form doubles as the
        // failure message.
        assertTrue(form, form.split("&").contains("name=Bea"))
        // The server's success closes the page.
        assertTrue(activity.isFinishing)
    }

    /** The avatar opens the device's picker, then the crop page; its done button hands the crop back. */
    @Test
    fun pickingAnAvatarCropsItAndPutsTheCropInTheDraft() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzAccountModifyActivity::class.java)
            .putExtra(ProfileParams.getProfileKey(), BuzzProfile(name = "Ann") as Parcelable)
        val activity = Robolectric.buildActivity(BuzzAccountModifyActivity::class.java, intent).setup().get()
        // The head image row starts a picker for a result; idling lets that start happen.
        activity.findViewById<View>(R.id.account_head_image_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val picture = Uri.parse("content://media/external/images/media/1")
        // A 60x40 PNG gives the content resolver real image bytes to return for the picked URI.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity.contentResolver).registerInputStream(picture, ByteArrayInputStream(png.toByteArray()))
        // Returning the URI as the picker's data hands the picture back; the crop page may start
        // later, so the next lines poll for it.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture))
        var crop = shadowOf(activity).nextStartedActivityForResult
        // nextStartedActivityForResult takes the entry off the list, so once found it is kept
        // rather than read again.
        waitUntil { crop = crop ?: shadowOf(activity).nextStartedActivityForResult; crop != null }
        assertEquals(ImageCropActivity::class.java.name, crop!!.intent.component?.className)

        val cropPage = Robolectric.buildActivity(ImageCropActivity::class.java, crop!!.intent).setup().get()
        // The done button is tapped only after the crop view has become visible.
        waitUntil { cropPage.findViewById<View>(R.id.crop_view_group).visibility == View.VISIBLE }
        cropPage.findViewById<View>(R.id.btn_done).performClick()
        waitUntil { cropPage.isFinishing }
        // The crop page's result code and intent go back to the edit page under the crop's started
        // intent.
        shadowOf(activity).receiveResult(crop!!.intent, shadowOf(cropPage).resultCode, shadowOf(cropPage).resultIntent)
        waitUntil { activity.viewModel.draft?.avatarUrl?.endsWith(".jpg") == true }

        // The draft holds the cropped file, not the copy of the picked picture.
        val cropped = File(activity.viewModel.draft?.avatarUrl!!)
        // profile_image_ is the prefix that the copy of the picked picture carries, so a non-empty
        // file without it must be the crop.
        assertTrue(cropped.path, cropped.length() > 0 && !cropped.name.startsWith("profile_image_"))
    }

    /** The zodiac picker's result goes into the draft that a save sends. */
    @Test
    fun aPickedZodiacGoesIntoTheDraft() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzAccountModifyActivity::class.java)
            .putExtra(ProfileParams.getProfileKey(), BuzzProfile(name = "Ann") as Parcelable)
        val activity = Robolectric.buildActivity(BuzzAccountModifyActivity::class.java, intent).setup().get()
        val picker = Intent()
        // Starting a bare intent with request code 1001 lets receiveResult reach onActivityResult
        // under that code.
        activity.startActivityForResult(picker, 1001)

        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("zodiac_result", "Leo"))
        // The picked value arrives as Leo and is stored in lowercase as leo.
        assertEquals("leo", activity.viewModel.draft?.zodiac)
    }

    /**
     * Checks first, then idles and sleeps 10 ms per round for up to 10 s; on timeout it returns
     * without failing and leaves the check to the caller.
     */
    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
