/*
 * Opens BuzzImmersiveVerticalActivity against a LocalServer whose /stream answer holds one video
 * with a three-option survey. It waits until the feed fragment inside the widget fragment has its
 * card list, lays out the list, and works the first card's survey views. Choosing the second
 * option enables submit. The request that then reaches /user/feed_survey_event must name the click
 * event, the chosen option and the survey id.
 */
package com.bytedance.i18n.android.feed.immersive.section.survey

import android.content.Intent
import android.view.View
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.immersive.BuzzImmersiveVerticalActivity
import com.ss.android.buzz.immersive.immersivecommentbox.ImmersiveVerticalWidgetFragment
import com.ss.android.uilib.helotextview.HeloTextView
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R

/** A video with a survey shows its question and options on the immersive page; the chosen answer is sent. */
@RunWith(RobolectricTestRunner::class)
class VerticalVideoSurveySectionTest {
    /**
     * Nullable so that close() can still run if the test fails before the server or page exists.
     */
    private var server: LocalServer? = null
    private var page: ActivityController<BuzzImmersiveVerticalActivity>? = null

    @After
    fun close() {
        server?.stop()
        page?.pause()?.stop()?.destroy()
    }

    /**
     * Measures and lays out at exactly 1080 by 1920, giving views a size the test can click and
     * inspect.
     */
    private fun View.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun aChosenAnswerIsSent() {
        // A blocking queue lets the test thread wait, with a timeout, for what the server thread
        // records.
        val sent = LinkedBlockingQueue<String>()
        server = LocalServer().answer("/stream") {
            "{\"message\":\"success\",\"data\":{\"items\":[{\"list_style\":34,\"group_id\":201,\"item_id\":201," +
                "\"title\":\"Video 201\",\"video\":{\"id\":\"v201\",\"duration\":10,\"width\":720,\"height\":1280}," +
                "\"survey_info\":{\"survey_id\":9,\"title\":\"Did you enjoy it?\",\"submit\":\"Send\",\"options\":" +
                "[{\"id\":1,\"info\":\"Yes\"},{\"id\":2,\"info\":\"No\"},{\"id\":3,\"info\":\"Maybe\"}]}}],\"has_more\":false}}"
        }.answer("/user/feed_survey_event") {
            // Both the query string and the body are kept, because the event name and the answer
            // fields are checked in one string.
            sent.add(it.requestURI.query + " " + it.requestBody.reader().readText())
            "{\"message\":\"success\"}"
        }.start()
        // Fresco is set up before the activity is built.
        InitFrescoTask().run()
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzImmersiveVerticalActivity::class.java)
            .putExtra("category_name", "391")
        page = Robolectric.buildActivity(BuzzImmersiveVerticalActivity::class.java, intent).setup()
        page!!.get().window.decorView.layOut()
        ShadowLooper.idleMainLooper()
        val widget = page!!.get().supportFragmentManager.fragments.filterIsInstance<ImmersiveVerticalWidgetFragment>().single()
        var feed: FeedFragment? = null
        val deadline = System.currentTimeMillis() + 20_000
        // Polls every 20 ms for up to 20 s, draining the main looper and looking up the feed
        // fragment by tag each time, until its view model holds card list data. On timeout the
        // lines below fail.
        while (feed?.feedViewModel?.cardListData?.value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            feed = widget.childFragmentManager.findFragmentByTag("feed_comment_fragment") as FeedFragment?
        }
        val list = feed!!.recyclerView!!
        list.layOut()
        val card = list.getChildAt(0)

        val title = card.findViewById<HeloTextView>(R.id.survey_title)
        assertEquals("Did you enjoy it?", title.text.toString())
        assertTrue(title.isShown)
        // survey_option2 holds the second option, No, whose id is 2.
        assertEquals("No", card.findViewById<HeloTextView>(R.id.survey_option2).text.toString())
        card.findViewById<View>(R.id.survey_option2).performClick()
        ShadowLooper.idleMainLooper()
        val submit = card.findViewById<View>(R.id.survey_submit)
        assertTrue(submit.isEnabled)
        submit.performClick()

        // Waits up to 10 s for the request; poll returns null on timeout, which assertNotNull then
        // reports.
        val request = sent.poll(10, TimeUnit.SECONDS)
        assertNotNull(request)
        assertTrue(request, request!!.contains("event_name=server_infeed_survey_card_click"))
        assertTrue(request, request.contains("\"click_item\":\"No\"") && request.contains("\"click_item_id\":\"2\""))
        assertTrue(request, request.contains("\"survey_id\":\"9\"") && request.contains("\"action\":\"click\""))
    }
}
