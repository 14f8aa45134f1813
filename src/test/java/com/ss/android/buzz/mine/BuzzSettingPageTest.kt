/*
 * Exercises the settings page under Robolectric: route resolution and its rows, a push switch
 * round trip to a local server, the video quality pick, cache clearing, a failed logout and the
 * update check. Tests that need the network start a LocalServer held in server. stopServer shuts
 * it down and resets both stored video quality values, which would otherwise persist between
 * tests. Background work is awaited with waitFor. Where a flow starts a second activity, the test
 * takes the recorded intent from the shadow and builds that activity itself.
 */
package com.ss.android.buzz.mine

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.resource.dialog.kirby.view.button.KirbyButton
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.router.Router
import com.ss.android.application.article.video.settings.VideoSettings
import com.ss.android.application.social.account.business.model.AccountInfo
import com.ss.android.buzz.pushsetting.BuzzPushSettingActivity
import com.ss.android.buzz.pushsetting.data.PushSettingRepository
import com.ss.android.buzz.videoquality.BuzzVideoQualitySettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import world.social.group.video.share.LocalServer
import world.social.group.video.share.awaitLeftoverWork
import world.social.group.video.share.goOnline
import world.social.group.video.share.R
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BuzzSettingPageTest {
    /**
     * Stays null in tests that need no server, and the cleanup stops it only when it was set.
     */
    private var server: LocalServer? = null

    @After
    fun stopServer() {
        server?.stop()
        // Clears both quality values so a pick made in one test is not read by the next.
        VideoSettings.userVideoQuality().setValue("")
        VideoSettings.pendingVideoQuality().setValue("")
    }

    /**
     * Polls the condition every 20 ms for up to 10 seconds, idling the main looper each round so
     * that results posted by background work get delivered. It returns quietly on timeout, so each
     * caller follows with its own assertion.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun settingsRouteOpensThePageWithItsRows() {
        val app = RuntimeEnvironment.getApplication()
        // open() starts the activity from the application. Robolectric records the start instead
        // of launching, so nextStartedActivity yields the intent.
        Router.buildRoute(app, "//topbuzz/setting").open()
        val intent = shadowOf(app).nextStartedActivity
        // Resolving through the package manager checks that the route lands on the declared
        // settings activity.
        assertEquals(BuzzSettingActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)

        // Building with the resolved intent gives the activity the same extras the route supplied.
        val page = Robolectric.buildActivity(BuzzSettingActivity::class.java, intent).setup().get()
            .settingFragment.requireView()
        for (row in listOf(R.id.notify, R.id.language_settings, R.id.clear, R.id.update, R.id.user_agreement,
                R.id.privacy_policy, R.id.community_guidelines, R.id.feedback)) {
            assertEquals(View.VISIBLE, page.findViewById<View>(row).visibility)
        }
        assertEquals(app.getString(R.string.b_5), page.findViewById<TextView>(R.id.notify_text).text.toString())
        // The expected text is the reported version name, or 1.0 when that name is empty.
        assertEquals(AppContextHolder.getInstance().getVersionName().ifEmpty { "1.0" }, page.findViewById<TextView>(R.id.current_version).text.toString())
        // Nobody is signed in, so the account rows are hidden.
        assertEquals(View.GONE, page.findViewById<View>(R.id.setting_log_out_button).visibility)
    }

    @Test
    fun pushSwitchRowStoresWhatTheAppReadsBack() {
        // Holds the raw form body of the update request. The server thread writes it and waitFor
        // reads it.
        var sent: String? = null
        // The profile answer holds one section with one setting: key 4301, labeled Likes, at
        // status 1. The page is therefore expected to render it as a checked switch.
        server = LocalServer().answer("/settings_notification/profile") {
            "{\"message\":\"success\",\"data\":{\"notification_sections\":[{\"key\":\"social\",\"name\":\"Social\"," +
                "\"settings\":[{\"key\":4301,\"name\":\"Likes\",\"status\":1}]}]}}"
        }.answer("/settings_notification/update") {
            sent = it.requestBody.reader().readText()
            "{\"message\":\"success\",\"data\":{}}"
        }.start()
        val settings = Robolectric.buildActivity(BuzzSettingActivity::class.java).setup().get()
        // Tapping the notify row starts the push settings activity, whose intent is built into an
        // activity just below.
        settings.settingFragment.requireView().findViewById<View>(R.id.notify).performClick()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(BuzzPushSettingActivity::class.java.name, settings.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)

        val push = Robolectric.buildActivity(BuzzPushSettingActivity::class.java, intent).setup().get()
        val list = push.findViewById<RecyclerView>(R.id.recycler_view)
        // Measures and lays out the list at a fixed 1080 by 1920 so RecyclerView binds its visible
        // rows. It then returns the switch in the row labeled Likes, or null while that row is not
        // bound yet.
        fun likesSwitch(): SwitchCompat? {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            return (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.push_setting_item_tv)?.text == "Likes" }
                ?.findViewById(R.id.push_setting_item_check)
        }
        // The list fills only after the profile answer arrives, so the switch is polled for.
        waitFor { likesSwitch() != null }
        val switch = likesSwitch()!!
        assertTrue(switch.isChecked)
        // The repository already holds the server's value for key 4301 before any tap.
        assertTrue(PushSettingRepository.isSettingEnabled(4301, 1))

        switch.performClick()

        // The stored value flips straight after the click, before any server reply.
        assertFalse(PushSettingRepository.isSettingEnabled(4301, 1))
        // The change goes back to the server, which keeps it for the next time the page opens.
        waitFor { sent != null }
        // Comparing as sets accepts the two form fields in either order; the test expects status 4
        // to be sent after unchecking.
        assertEquals(setOf("key=4301", "status=4"), sent?.split("&")?.toSet())
    }

    @Test
    fun videoQualityPickIsStoredAndShownOnTheSettingsRow() {
        // The update endpoint accepts any change and the settings endpoint returns no stored
        // settings, so the page starts at its default quality.
        server = LocalServer()
            .answer("/user/settings/update") { "{\"message\":\"success\",\"data\":{}}" }
            .answer("/user/settings") { "{\"message\":\"success\",\"data\":{\"settings\":{}}}" }
            .start()
        val controller = Robolectric.buildActivity(BuzzSettingActivity::class.java).setup()
        val page = controller.get().settingFragment.requireView()
        val label = page.findViewById<TextView>(R.id.current_video_quality_setting)
        // With nothing stored, the row shows the standard label.
        assertEquals(controller.get().getString(R.string.video_quality_standard), label.text.toString())

        page.findViewById<View>(R.id.video_quality).performClick()
        val intent = shadowOf(controller.get()).nextStartedActivity
        // Here the intent's component class is compared directly, with no package manager lookup.
        assertEquals(BuzzVideoQualitySettingActivity::class.java.name, intent.component?.className)
        val quality = Robolectric.buildActivity(BuzzVideoQualitySettingActivity::class.java, intent).setup().get()
        // Picking high is expected to store 540p_normal. The value may be written after the click
        // returns, so it is polled.
        quality.findViewById<View>(R.id.ckb_video_quality_high).performClick()
        waitFor { VideoSettings.userVideoQuality().getValue() == "540p_normal" }
        assertEquals("540p_normal", VideoSettings.userVideoQuality().getValue())

        // Pausing and resuming the settings page is what brings its row up to date with the stored
        // pick.
        controller.pause().resume()
        assertEquals(controller.get().getString(R.string.video_quality_high), label.text.toString())
    }

    @Test
    fun clearCacheEmptiesTheCacheAndShowsTheNewSize() {
        // a cache count that an earlier page started would show its own size in this page's row
        awaitLeftoverWork()
        // Idling here delivers results that are already posted, so none of them land in this
        // page's row later.
        shadowOf(Looper.getMainLooper()).idle()
        // 4096 bytes under the app's cache directory make the measured size nonzero.
        val cached = File(RuntimeEnvironment.getApplication().cacheDir, "images/cached.bin").apply {
            parentFile!!.mkdirs()
            writeBytes(ByteArray(4096))
        }
        val page = Robolectric.buildActivity(BuzzSettingActivity::class.java).setup().get().settingFragment.requireView()
        val cacheSize = page.findViewById<TextView>(R.id.cache_size)
        // The cache is measured off the main thread, then its size shows in the clear-cache row.
        waitFor { cacheSize.text.isNotEmpty() }
        // The shown size doubles as the assertion message, so a failure prints what the row
        // displayed.
        assertTrue(cacheSize.text.toString(), cacheSize.text.toString() != "0B")

        // Tapping clear opens a confirmation AlertDialog, and the next line confirms through its
        // positive button.
        page.findViewById<View>(R.id.clear).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The row updates only after the clearing finishes, so the text is polled until it reads
        // 0B.
        waitFor { cacheSize.text.toString() == "0B" }

        // The file itself must be gone from disk, not just the displayed size reset.
        assertFalse(cached.exists())
        assertEquals("0B", cacheSize.text.toString())
    }

    @Test
    fun aFailedLogoutClosesItsSpinner() {
        goOnline() // logging out starts only while online
        // The latch holds back the server's logout answer, so the spinner can be seen while the
        // request is still pending.
        val answer = CountDownLatch(1)
        // The handler blocks on the latch for up to 10 seconds and then answers with an error
        // message.
        server = LocalServer().answer("/auth/logout") { answer.await(10, TimeUnit.SECONDS); "{\"message\":\"error\"}" }.start()
        // A signed-in account makes the logout row visible. The finally block signs out again so
        // the account does not leak into other tests.
        AccountService.getInstance().updateLoginState(AccountInfo().apply { userId = 8L; userName = "Bo" })
        try {
            val fragment = Robolectric.buildActivity(BuzzSettingActivity::class.java).setup().get().settingFragment
            val fragments = fragment.parentFragmentManager
            fragment.requireView().findViewById<View>(R.id.setting_log_out_button).performClick()
            // The confirmation is a fragment tagged setting_page_logout. Its view exists only
            // after the transaction has run, so it is polled for.
            waitFor { fragments.findFragmentByTag("setting_page_logout")?.view != null }
            // Flattens a view tree depth first, listing each view before its children.
            fun views(view: View): List<View> =
                listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
            // Exactly one KirbyButton must carry the R.string.ph label, because single throws on
            // none or several.
            views(fragments.findFragmentByTag("setting_page_logout")!!.requireView()).filterIsInstance<KirbyButton>()
                .single { it.text == fragment.getString(R.string.ph) }.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The loading fragment is present while the request waits on the latch.
            assertNotNull(fragments.findFragmentByTag("loading"))

            // The server refuses: the spinner, which the user can't close, goes away.
            answer.countDown()
            // The error answer reaches the page asynchronously, so the spinner's removal is
            // polled.
            waitFor { fragments.findFragmentByTag("loading") == null }
            assertNull(fragments.findFragmentByTag("loading"))
        } finally {
            // Counting down again does nothing once the latch is open, and it frees the server
            // thread if the test failed before the release above.
            answer.countDown()
            AccountService.getInstance().updateLoginState(null)
        }
    }

    @Test
    fun checkUpdateSaysTheAppIsUpToDate() {
        val page = Robolectric.buildActivity(BuzzSettingActivity::class.java).setup().get().settingFragment.requireView()
        page.findViewById<View>(R.id.update).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The latest toast's view is read as a TextView, and its text must equal R.string.pb.
        assertEquals(page.context.getString(R.string.pb), (ShadowToast.getLatestToast().view as TextView).text.toString())
    }
}
