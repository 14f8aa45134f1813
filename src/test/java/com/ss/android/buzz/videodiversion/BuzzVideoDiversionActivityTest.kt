/*
 * Launches BuzzVideoDiversionActivity with a video link and a text and checks what it builds. The
 * link must reach the page fragment in the container as its "bundle_url" argument, and the text
 * must fill the join card. Closing the card must persist past the activity.
 */
package com.ss.android.buzz.videodiversion

import android.content.Intent
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class BuzzVideoDiversionActivityTest {
    @Test
    fun theVideoPageShowsTheVideoLinkWithTheJoinCardUntilItIsClosed() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzVideoDiversionActivity::class.java)
            .putExtra(BuzzVideoDiversionActivity.VIDEO_LINK, "http://127.0.0.1:8080/video/1")
            .putExtra(BuzzVideoDiversionActivity.WEBVIEW_TEXT, "Share your videos")
        val activity = Robolectric.buildActivity(BuzzVideoDiversionActivity::class.java, intent).setup().get()

        // The page fragment is looked up by container id, so setup must have committed it
        // synchronously.
        val page = activity.supportFragmentManager.findFragmentById(R.id.container)!!
        assertEquals("http://127.0.0.1:8080/video/1", page.requireArguments().getString("bundle_url"))
        assertEquals("Share your videos", activity.findViewById<TextView>(R.id.join_title).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.join_layout).visibility)

        activity.findViewById<View>(R.id.join_close).performClick()
        // A new activity from the same intent must start with the card gone, so the close is
        // stored outside the first activity instance.
        val again = Robolectric.buildActivity(BuzzVideoDiversionActivity::class.java, intent).setup().get()
        assertEquals(View.GONE, again.findViewById<View>(R.id.join_layout).visibility)
    }
}
