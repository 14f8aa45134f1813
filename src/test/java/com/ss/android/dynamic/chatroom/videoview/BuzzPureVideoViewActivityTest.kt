/*
 * Checks the path from a chat video row to BuzzPureVideoViewActivity. openVideoPage starts an
 * intent from the app context, and the package manager must resolve it to this activity. Opening
 * that activity must begin playback and set up the close button, and a video with neither a URL
 * nor an id must close the page at once.
 */
package com.ss.android.dynamic.chatroom.videoview

import android.content.Intent
import android.os.Looper
import android.view.View
import com.ss.android.buzz.PureVideo
import com.ss.android.dynamic.chatroom.binder.openVideoPage
import com.ss.android.dynamic.chatroom.model.ChatVideoItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

/** A chat room's video, tapped, opens the pure video page, which plays it and closes on its close button. */
@RunWith(RobolectricTestRunner::class)
class BuzzPureVideoViewActivityTest {
    /**
     * Idling after setup runs the work the activity posts while starting, such as starting
     * playback, before anything is checked.
     */
    private fun open(intent: Intent): BuzzPureVideoViewActivity {
        val activity = Robolectric.buildActivity(BuzzPureVideoViewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun aChatVideoOpensThePlayingVideoPage() {
        val app = RuntimeEnvironment.getApplication()
        val video = PureVideo(url = "file:///data/local/tmp/goal.mp4", vid = "v1", width = 1280, height = 720)
        openVideoPage(app, ChatVideoItem(1L, "9", "42", "A goal", video, null), true)
        val intent = shadowOf(app).nextStartedActivity
        // Resolving through the package manager proves the intent reaches the declared activity,
        // not just that its class name matches.
        assertEquals(BuzzPureVideoViewActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)

        val activity = open(intent)
        assertNotNull(activity.findViewById<View>(R.id.media_view))
        // Playing has begun: the start button over the cover is gone.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.start_video).visibility)

        activity.findViewById<View>(R.id.close_btn).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aVideoWithNeitherUrlNorIdClosesThePage() {
        // The video has a size but no url and no vid, so there is nothing to play.
        val intent = Intent().putExtra("pure_video", PureVideo(width = 1280, height = 720))
        assertTrue(open(intent).isFinishing)
    }
}
