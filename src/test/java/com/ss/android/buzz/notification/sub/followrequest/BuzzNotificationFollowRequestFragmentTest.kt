/*
 * Tests BuzzNotificationFollowRequestFragment against a LocalServer that serves two follow
 * requests, one from user 777 (Carol) and one from user 888 (Dave). The server also records the
 * body of each request_ack call. Accepting is a click on a row's media_view button, and the tests
 * check that the body names the requester with option 1 and that the row leaves the list. The
 * second test holds each ack answer on a per-user latch so that both accepts are in flight at
 * once. It then releases the answers one at a time and checks that each row goes.
 */
package com.ss.android.buzz.notification.sub.followrequest

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.notification.sub.SubNotificationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
import world.social.group.video.share.goOnline

/** The follow requests page lists the served requests, and accepting one answers the server and drops its row. */
@RunWith(RobolectricTestRunner::class)
class BuzzNotificationFollowRequestFragmentTest {
    /**
     * The most recent request_ack body the server received; it is written on the server's side and
     * read by the polling loops.
     */
    private var answered: String? = null
    /**
     * Maps a from_id to a latch that the ack handler waits on, for up to 10 seconds, before
     * replying; a user with no entry is answered at once.
     */
    private val heldAnswers = ConcurrentHashMap<Long, CountDownLatch>()
    private val server = LocalServer().answer("/notification/list") {
        "{\"message\":\"success\",\"data\":{\"items\":[{\"msg_id\":21,\"type\":111,\"content\":\"Carol asks to follow you\"," +
            "\"user_info\":{\"user_id\":777}},{\"msg_id\":22,\"type\":111,\"content\":\"Dave asks to follow you\"," +
            "\"user_info\":{\"user_id\":888}}],\"cursor\":0,\"has_more\":false}}"
    }.answer("/community/permission/request_ack") {
        // The body is stored before the wait, so a test can see that an ack was sent while its
        // answer is still held.
        answered = it.requestBody.bufferedReader().readText()
        heldAnswers[JSONObject(answered!!).getLong("from_id")]?.await(10, TimeUnit.SECONDS)
        "{\"message\":\"success\"}"
    }.answer("/") { "{\"message\":\"success\",\"data\":{}}" }

    @After
    fun tearDown() = server.stop()

    /**
     * Polls until done() holds or 10 seconds pass, idling the main looper between sleeps, then
     * lays the list out so child views match the adapter's latest state; a timeout does not fail
     * here, the assertions that follow do.
     */
    private fun waitFor(list: RecyclerView, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    /**
     * Laid-out rows whose notification_text contains name; the default, Carol, is the first served
     * request.
     */
    private fun rows(list: RecyclerView, name: String = "Carol") = (0 until list.childCount).map { list.getChildAt(it) }
        .filter { it.findViewById<TextView>(R.id.notification_text)?.text?.contains(name) == true }

    private fun openList(): RecyclerView {
        server.start()
        goOnline()
        // With this type extra the activity must add a BuzzNotificationFollowRequestFragment
        // tagged sub_notification, or the cast below throws.
        val intent = Intent(RuntimeEnvironment.getApplication(), SubNotificationActivity::class.java).putExtra("type", 6)
        val activity = Robolectric.buildActivity(SubNotificationActivity::class.java, intent).setup().get()
        val page = activity.supportFragmentManager.findFragmentByTag("sub_notification") as BuzzNotificationFollowRequestFragment
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitFor(list) { (list.adapter?.itemCount ?: 0) > 0 }
        return list
    }

    @Test
    fun servedRequestIsListedAndAccepted() {
        val list = openList()

        // single() also checks that Carol's request appears exactly once before it is accepted.
        rows(list).single().findViewById<Button>(R.id.media_view).performClick()
        // Waits for both the ack to reach the server and the row to leave, since removal can lag
        // behind the request.
        waitFor(list) { answered != null && rows(list).isEmpty() }

        assertEquals(777L, JSONObject(answered!!).getLong("from_id"))
        // An accept is expected to send option 1 along with the requester's id.
        assertEquals(1, JSONObject(answered!!).getInt("option"))
        assertTrue(rows(list).isEmpty())
    }

    @Test
    fun twoRequestsAcceptedBeforeTheFirstAnswerBothLeaveTheList() {
        // Both latches are set before the list opens, so neither ack is answered until the test
        // counts its latch down.
        heldAnswers[777L] = CountDownLatch(1)
        heldAnswers[888L] = CountDownLatch(1)
        val list = openList()

        rows(list).single().findViewById<Button>(R.id.media_view).performClick()
        // Carol's ack has reached the server and its answer is now held.
        waitFor(list) { answered != null }
        // Dave is accepted while Carol's answer is still pending, which is the case under test.
        rows(list, "Dave").single().findViewById<Button>(R.id.media_view).performClick()
        // Releases only Carol's answer; Dave's stays held, so Carol's row must leave on her own
        // answer.
        heldAnswers.getValue(777L).countDown()
        waitFor(list) { rows(list).isEmpty() }
        // Now releases Dave's answer, after which his row must leave as well.
        heldAnswers.getValue(888L).countDown()
        waitFor(list) { rows(list, "Dave").isEmpty() }

        assertTrue(rows(list).isEmpty())
        assertTrue(rows(list, "Dave").isEmpty())
    }
}
