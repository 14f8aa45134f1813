/*
 * Drives the feedback activity against a local server, with each test's stop of the server done in
 * teardown. The two sending tests submit typed text, once after picking a picture and once after
 * opening through the launcher's route with an entry position. They check the posted form and that
 * the page finishes. The refused-feedback test counts posts to check that the page stays open and
 * can send again. The last two tests open the earlier-feedback list through showEarlierList and
 * check its item texts, a tappable link, and a reply that has no text. waitFor is the shared
 * polling loop for work that ends on the server or main thread.
 */
package com.ss.android.buzz.feedback

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.router.SmartRouter
import com.ss.android.application.app.feedback.FeedbackActivity
import com.ss.android.application.app.feedback.FeedbackFragment
import com.ss.android.application.app.feedback.FeedbackLauncher
import com.ss.android.uilib.base.SSEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
import java.io.File
import java.net.URLDecoder
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class FeedbackPageTest {
    private var server: LocalServer? = null

    @After
    fun stopServer() {
        server?.stop()
    }

    /** Runs the main looper until done answers true, for up to ten seconds. */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            // Idles the main looper each round so that responses posted back to it are handled.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun sendingTheTypedTextPostsItToTheServer() {
        var form: String? = null
        server = LocalServer().answer("/feedback/post_message") { exchange ->
            form = URLDecoder.decode(exchange.requestBody.readBytes().toString(Charsets.UTF_8), "UTF-8")
            "{\"message\":\"success\"}"
        }.start()
        // The settings page's entry opens the page through the "//feedback" route.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        FeedbackLauncher.getInstance().open(host, Bundle().apply { putString("enter_feedback_position", "mine") })
        // The launcher starts the page through the application, so the intent is read from the
        // application's shadow and used to build the activity.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<SSEditText>(R.id.content_view).setText("The video does not play")
        activity.findViewById<View>(R.id.right_text).performClick()
        waitFor { activity.isFinishing }

        // The typed text is sent as content, and the bundle's entry position as enter_position.
        assertTrue(form!!.contains("content=The video does not play"))
        assertTrue(form!!.contains("enter_position=mine"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPickedPictureIsSentWithTheFeedback() {
        var form: String? = null
        server = LocalServer().answer("/feedback/post_message") { exchange ->
            form = exchange.requestBody.readBytes().toString(Charsets.ISO_8859_1)
            "{\"message\":\"success\"}"
        }.start()
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val picture = File(activity.cacheDir, "picked.png")
        // Writes a real 8 by 8 PNG to the cache directory, so the picked Uri points to a readable
        // image.
        picture.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        activity.findViewById<View>(R.id.add_picture).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        // Feeds the pick intent a result holding the file's Uri, as a gallery would.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // The picture layout becomes visible once the picture has been taken in, so sending waits
        // for it.
        waitFor { activity.findViewById<View>(R.id.picture_layout).visibility == View.VISIBLE }
        activity.findViewById<SSEditText>(R.id.content_view).setText("The video does not play")
        activity.findViewById<View>(R.id.right_text).performClick()
        waitFor { activity.isFinishing }

        assertTrue(form!!.contains("name=\"image\""))
        assertTrue(form!!.contains("The video does not play"))
    }

    @Test
    fun aRefusedFeedbackKeepsThePageOpenToSendAgain() {
        val posts = AtomicInteger()
        server = LocalServer().answer("/feedback/post_message") {
            posts.incrementAndGet()
            "{\"message\":\"error\"}"
        }.start()
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        activity.findViewById<SSEditText>(R.id.content_view).setText("The video does not play")
        val submit = activity.findViewById<View>(R.id.right_text)

        submit.performClick()
        // The first post is counted on the server thread; the page stays busy until the error
        // answer is handled.
        waitFor { posts.get() == 1 }
        // Clicks are ignored while a feedback is being sent; once refused, the next one sends again.
        waitFor {
            submit.performClick()
            // Clicking keeps going until a second post arrives and then stops, so the count cannot
            // pass 2 in this loop.
            posts.get() == 2
        }

        assertEquals(2, posts.get())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theEarlierFeedbackListShowsTheServedItems() {
        val list = showEarlierList(
            "{\"id\":1,\"type\":0,\"content\":\"The app crashes\",\"create_time\":1700000000}," +
                "{\"id\":2,\"type\":1,\"content\":\"Thanks, we are on it\",\"create_time\":1700000100}"
        )
        // findViewHolderForAdapterPosition returns holders only after layout, which
        // showEarlierList does.
        val texts = (0 until 2).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.text).text.toString() }
        assertEquals(listOf("The app crashes", "Thanks, we are on it"), texts)
    }

    @Test
    fun aReplyWithoutTextShowsAndALinkThatEndsAMessageCanBeTapped() {
        val list = showEarlierList(
            "{\"id\":1,\"type\":0,\"content\":\"It fails on https://example.com/help\",\"create_time\":1700000000}," +
                "{\"id\":2,\"type\":1,\"create_time\":1700000100}"
        )
        val message = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.text).text as Spanned
        // Exactly one clickable span must exist, and it must cover the whole URL that ends the
        // message.
        assertEquals(listOf("https://example.com/help"), message.getSpans(0, message.length, ClickableSpan::class.java).map {
            message.subSequence(message.getSpanStart(it), message.getSpanEnd(it)).toString()
        })
        // The reply has no content field, so its text view is GONE.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.text).visibility)
    }

    /** Opens the earlier-feedback page on two served items and lays its list out once both are shown. */
    private fun showEarlierList(items: String): RecyclerView {
        // The served page list is empty; only the two items vary between tests.
        server = LocalServer().answer("/feedback/list") {
            "{\"message\":\"success\",\"data\":{\"list\":[$items],\"page\":[]}}"
        }.start()
        // Builds the intent from the route, so the activity opens on its earlier-feedback
        // fragment, which is looked up by tag.
        val intent = SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//topbuzz/myfeedback").b()
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()
        val page = activity.supportFragmentManager.findFragmentByTag("feedback_page") as FeedbackFragment
        val list = page.requireView().findViewById<RecyclerView>(R.id.feedback_list)
        // Waits until both items are in the adapter and loading has ended, so no later update
        // changes the list after layout.
        waitFor { list.adapter!!.itemCount == 2 && !page.loading }

        // Measures and lays the list out at 1080 by 1920, so both items get view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }
}
