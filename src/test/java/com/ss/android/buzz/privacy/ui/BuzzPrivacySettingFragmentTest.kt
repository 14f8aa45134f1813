/*
 * Drives the privacy settings activity against a local server. The settings endpoint serves two
 * switch items, and the update endpoint puts each request body in a queue. The first test checks
 * that the page turns the two items into five rows and that tapping a row posts an update and
 * selects the row. The second test binds one holder to two items in turn. waitFor runs main-looper
 * tasks between sleeps so that the server's answers reach the UI.
 */
package com.ss.android.buzz.privacy.ui

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.router.Router
import com.ss.android.buzz.privacy.model.BlockListItem
import com.ss.android.buzz.privacy.model.FeedbackItem
import com.ss.android.buzz.privacy.model.PrivacyItem
import com.ss.android.buzz.privacy.model.SafetySettingsItem
import me.drakeet.multitype.MultiTypeAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The privacy page lists the served switches with the safety group and the block list, and a tapped switch is sent. */
@RunWith(RobolectricTestRunner::class)
class BuzzPrivacySettingFragmentTest {
    private lateinit var server: LocalServer
    /**
     * The server's handler thread fills this queue and the test thread reads it; poll waits until
     * a timeout for the tapped switch's request.
     */
    private val updates = LinkedBlockingQueue<String>()

    @Before
    fun startServer() {
        server = LocalServer().answer("/user/privacy/settings") {
            "{\"message\":\"success\",\"data\":[{\"type\":101,\"title\":\"Private account\"},{\"type\":104,\"title\":\"Comments\",\"selected\":true}]}"
        }.answer("/user/privacy/update") { exchange ->
            updates.add(exchange.requestBody.reader().readText())
            "{\"message\":\"success\"}"
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /**
     * Makes up to 100 checks, 50 ms apart, which is about 5 s, and runs queued main-looper tasks
     * before each one. It returns quietly on timeout, so the caller's next assertion reports the
     * failure.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) break
            Thread.sleep(50)
        }
    }

    @Test
    fun thePrivacyPageListsTheSwitchesAndSendsATappedOne() {
        // As the settings page's privacy row opens it
        val app = RuntimeEnvironment.getApplication()
        // Opening the route only starts an intent; the next lines check that it resolves to the
        // privacy activity and build that activity from it.
        assertTrue(Router.buildRoute(app, "//topbuzz/setting/privacy").open())
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(BuzzPrivacySettingActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(BuzzPrivacySettingActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.buzz_privacy_settings_recycler_view)
        val adapter = list.adapter as MultiTypeAdapter
        waitFor { adapter.itemCount == 5 }
        val items = adapter.items
        assertEquals(101, (items[0] as PrivacyItem).type)
        assertTrue(items[1] is SafetySettingsItem && items[2] is FeedbackItem)
        assertEquals(104, (items[3] as PrivacyItem).type)
        assertEquals("//buzz/block", (items[4] as BlockListItem).route)

        // Measuring and laying out the list by hand makes it create the view holders that
        // findViewHolderForAdapterPosition looks up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Waits up to 5 s; if no request arrives, the !! fails the test.
        val sent = updates.poll(5, TimeUnit.SECONDS)!!
        // The first served item came without a selected flag, so the tap must send its type with
        // value 1; the body doubles as the failure message.
        assertTrue(sent, sent.contains("\"type\":101") && sent.contains("\"value\":1"))
        waitFor { (adapter.items[0] as PrivacyItem).selected }
        assertTrue((adapter.items[0] as PrivacyItem).selected)
    }

    @Test
    fun aSwitchRowReusedFromTheCommentFilterLinkShowsItsTitleAndSwitchAgain() {
        val activity = Robolectric.buildActivity(BuzzPrivacySettingActivity::class.java).setup().get()
        val adapter = MultiTypeAdapter(listOf(PrivacyItem(type = 401, title = "Comment filter"), PrivacyItem(type = 101, title = "Private account")))
        adapter.register(PrivacyItem::class.java, PrivacyItemBinder({}, activity))
        // Only one binder is registered for PrivacyItem, so both items share this view type and
        // one holder can take either, as a reused row would.
        val holder = adapter.createViewHolder(FrameLayout(activity), adapter.getItemViewType(0)) as PrivacyItemBinder.PrivacyItemViewHolder
        adapter.bindViewHolder(holder, 0)
        adapter.bindViewHolder(holder, 1)
        assertEquals(View.VISIBLE, holder.titleView.visibility)
        assertEquals(View.VISIBLE, holder.toggleView.visibility)
        assertEquals(View.GONE, holder.textSwitchLayout.visibility)
    }
}
