/*
 * Drives the cover chooser component with a fake frame extractor. Binding a clip from 1000 to 5000
 * ms with four covers should request frames at 1000, 2000, 3000 and 4000 ms and show four frame
 * views. A slide should report the chosen time as a slide end, and done should send that time as a
 * user-set cover. The fake records the timestamps asked for and answers each at once with a blank
 * bitmap of the requested size, so no real frames are decoded.
 */
package com.bytedance.i18n.ugc.coverchoose

import android.graphics.Bitmap
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.ugc.coverchoose.provider.FrameExtractor
import com.ss.android.article.ugc.bean.UgcTraceParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class CoverChooseComponentTest {
    @Test
    fun pageShowsTheClipsFramesAndSendsTheSlidTimeAsTheCover() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val component = ClassRegistry.require(CoverChooseComponentFactory::class.java, 451, 2).createComponent(activity)
        // Replaced, not added to, by the fake on each extract call, so it holds the last set of
        // timestamps.
        var asked = IntArray(0)
        component.bind(
            CoverChooseParams(UgcTraceParams("trace-1"), CoverChooserPageTypeOrigin.VIDEO_FRAME_ONLY, 0, coverSize = 4,
                timeIn = 1000, timeOut = 5000, videoWidth = 720, videoHeight = 1280),
            object : FrameExtractor {
                override fun extractFrames(frameWidth: Int, frameHeight: Int, timestampsNeedCover: IntArray, precise: Boolean, onFrameBitmapReady: (Bitmap?) -> Unit) {
                    asked = timestampsNeedCover
                    // Answers synchronously once per timestamp, so every frame is delivered before
                    // extractFrames returns.
                    timestampsNeedCover.forEach { onFrameBitmapReady(Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888)) }
                }

                override fun cancel() {}
            }
        )
        val statuses = mutableListOf<CoverChooseStatus>()
        val results = mutableListOf<CoverChooseResult>()
        component.messages.statusMessage.observe(activity) { statuses += it }
        component.messages.resultMessage.observe(activity) { results += it }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, component.createFragment()).commitNow()
        ShadowLooper.idleMainLooper()

        // These match steps of (5000 − 1000) / 4 = 1000 ms starting at timeIn, so timeOut itself
        // is not sampled.
        assertArrayEquals(intArrayOf(1000, 2000, 3000, 4000), asked)
        assertEquals(4, activity.findViewById<LinearLayout>(R.id.cover_frames).childCount)

        val seekBar = activity.findViewById<SeekBar>(R.id.cover_seek)
        // The expected code of 4000 below equals timeIn 1000 plus this progress of 3000.
        seekBar.progress = 3000
        // Setting progress in code does not call onStopTrackingTouch, so the listener is taken
        // from the shadow and called directly, standing for the user lifting a finger.
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        assertEquals(4000, statuses.last().operate!!.code)
        assertEquals(CoverChooseOperateState.SLIDE_END, statuses.last().operate!!.operateState)

        activity.findViewById<android.view.View>(R.id.cover_done).performClick()
        assertEquals(4000, results.single().coverTimeStamp)
        // 0.75 is the progress 3000 over the clip length 4000.
        assertEquals(0.75f, results.single().percent, 0.001f)
        assertEquals(CoverChooseResult.COVER_SET_BY_USER_FROM_VIDEO_FRAME, results.single().coverChooseMode)
    }
}
