/*
 * Drives the contacts follow flow against a LocalServer that answers the social-friend lookup with
 * two unfollowed users, 11 and 12, and queues the body of every follow request. showFriendsDialog
 * prepares image loading, activity tracking and the online state, then fetches the friends through
 * the repository and waits for the result. After that it asks the registered contacts dialog view
 * to show them and finds the dialog by its tag. The tests check three things: both names render
 * and follow-all sends one request per user in order, recycling rows follows no one, and
 * destroying the page while the dialog is open leaves nothing uncaught.
 */
package com.ss.android.buzz.home.category.follow.facebook.dialog

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.ss.android.buzz.home.category.follow.contacts.dialog.ContactsDialogView
import com.ss.android.buzz.home.category.follow.facebook.listener.FacebookFollowListener
import com.ss.android.buzz.home.category.follow.facebook.model.FacebookFriendsList
import com.ss.android.buzz.home.category.follow.facebook.repo.SocialFriendsRepository
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
import world.social.group.video.share.goOnline
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The friends that the server found for the contacts flow show in their dialog, and "follow all" follows each. */
@RunWith(RobolectricTestRunner::class)
class FacebookAndContactFriendsDialogTest {
    /**
     * The server's handler threads fill this queue and the test thread drains it with timed polls,
     * so a blocking queue carries the bodies between threads.
     */
    private val follows = LinkedBlockingQueue<String>()
    /**
     * Built and started when JUnit creates the test instance, before any test body runs, and
     * stopped by stopServer after each test.
     */
    private val server = LocalServer()
        .answer("/user_account/social_friend") {
            "{\"message\":\"success\",\"data\":{\"friends\":[" +
                "{\"user_id\":11,\"name\":\"Ana\",\"is_followed\":false,\"contact_info\":\"Ana M\"}," +
                "{\"user_id\":12,\"name\":\"Bo\",\"is_followed\":false,\"is_facebook_friend\":true}]}}"
        }
        .answer("/user/follow") { follows += it.requestBody.reader().readText(); "{\"message\":\"success\"}" }
        .start()

    @After
    fun stopServer() = server.stop()

    /**
     * Gathers the text of every TextView under a view, depth-first in child order, so rows can be
     * searched for names without knowing their layout; views that are neither text nor groups add
     * nothing.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /** As the follow list's contacts row does: fetch the friends, then show them with the permission state. */
    private fun showFriendsDialog(): Pair<ActivityController<FragmentActivity>, FacebookAndContactFriendsDialog> {
        InitFrescoTask().run() // the launch graph runs it before any screen
        ActivityStack.registerCallbacks(RuntimeEnvironment.getApplication())
        goOnline()
        // The page must exist before the dialog is shown, because the dialog is later looked up in
        // this activity's fragment manager.
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // The callback releases this latch, so the test blocks until the fetch reports; if nothing
        // arrives within ten seconds, the assert below fails instead of the test hanging.
        val fetched = CountDownLatch(1)
        SocialFriendsRepository.fetchFriends(object : FacebookFollowListener {
            override fun onFollowResult(dataModel: FacebookFriendsList) = fetched.countDown()
        }, 1)
        assertTrue(fetched.await(10, TimeUnit.SECONDS))
        // Runs only after the fetch has reported. The false argument is the permission state.
        ClassRegistry.require(ContactsDialogView::class.java, 248, 2).showContactsWithState(EventParamHelper(null, "follow"), false)
        // Showing a dialog fragment commits a transaction that runs on the main looper, so the
        // looper is drained before the fragment is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle()
        return page to page.get().supportFragmentManager.findFragmentByTag("FacebookAndContactFriendsDialog") as FacebookAndContactFriendsDialog
    }

    @Test
    fun theFetchedFriendsShowAndFollowAllFollowsEach() {
        val (_, dialog) = showFriendsDialog()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Robolectric does not lay out views on its own. Measuring at 1080 wide and up to 3000
        // tall, then laying out, makes the RecyclerView bind its rows so their text exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        val shown = list.texts()
        assertTrue(shown.toString(), shown.contains("Ana") && shown.contains("Bo"))

        dialog.requireView().findViewById<View>(R.id.follow_all_btn).performClick()
        // Each result comes back on the main thread before the next user is followed.
        val sent = ArrayList<String>()
        val deadline = System.currentTimeMillis() + 10_000
        // Alternates between draining the main looper, which delivers each follow result so the
        // next request can go out, and a 50 ms poll of the server queue. It stops at two bodies or
        // after ten seconds.
        while (sent.size < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            follows.poll(50, TimeUnit.MILLISECONDS)?.let { sent += it }
        }
        // Order matters: user 11 is followed before user 12, with one body each.
        assertEquals(listOf("{\"user_id\":11}", "{\"user_id\":12}"), sent)
    }

    @Test
    fun rowsLeavingTheListFollowNoOne() {
        val (_, dialog) = showFriendsDialog()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        list.adapter = null // the list recycles every row, as it does for rows scrolled out
        // Watches for two seconds while pumping the main looper, and any follow body that arrives
        // in that window fails the test.
        val deadline = System.currentTimeMillis() + 2_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            follows.poll(50, TimeUnit.MILLISECONDS)?.let { fail("followed without a tap: $it") }
        }
    }

    @Test
    fun leavingThePageBeforeTheDialogsTimedCloseIsSafe() {
        val (page, dialog) = showFriendsDialog()
        dialog.requireView().findViewById<View>(R.id.follow_all_btn).performClick()
        // Any throwable handed to this thread's uncaught handler during teardown is collected
        // instead. The original handler is restored in finally so later tests keep it.
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        val uncaught = ArrayList<Throwable>()
        thread.setUncaughtExceptionHandler { _, e -> uncaught += e }
        try {
            page.pause().stop().destroy()
            // Advances the main looper clock three seconds so delayed work the dialog posted, such
            // as its timed close, runs after the activity is destroyed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        // Comparing with an empty list prints every collected throwable if any were caught.
        assertEquals(emptyList<Throwable>(), uncaught)
    }
}
