/*
 * Builds the immersive card by hand with one placeholder for VerticalVideoSeekBarLayerSection, and
 * registers a proxy VideoController as the answer to VideoControllerQuery. The test sends
 * ImmersiveFlagOffAction and then a progress event through the root's dispatcher, and reads the
 * seek bar and the remaining-time label. Finally it drives the bar's own change listener through a
 * user drag and counts the seekTo calls the proxy records.
 */
package com.bytedance.i18n.android.feed.immersive.section.toolbar.seekbar

import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.android.feed.immersive.card.VerticalVideoImmersiveRootSectionGroup
import com.bytedance.i18n.android.feed.video.logicSlice.controller.VideoController
import com.bytedance.i18n.android.feed.video.logicSlice.controller.VideoControllerQuery
import com.bytedance.i18n.android.jigsaw2.helper.putEventParamHelper
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionDataDispatcher
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.standard.video.action.playback.progress.VideoProgressEvent
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel
import com.ss.android.buzz.immersive.section.ImmersiveFlagOffAction
import com.ss.android.framework.statistic.params.EventParamHelper
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

/** The immersive card's seek bar shows once the cover is off, follows the play, and a drag seeks the video. */
@RunWith(RobolectricTestRunner::class)
class VerticalVideoSeekBarLayerSectionTest {
    private val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup()

    @After
    fun closeThePage() {
        page.pause().stop().destroy()
    }

    @Test
    fun theSeekBarFollowsThePlayAndADragSeeksTheVideo() {
        val activity = page.get()
        val context = SectionContext(
            activity, AnalyseCollector(lifecycleOwner = activity), BuzzVideoCardModel::class.java, activity, ActionDispatcher("test")
        )
        putEventParamHelper(context.store, EventParamHelper(null, "test"))
        val seeks = mutableListOf<Int>()
        // the video section's controller, as the card's dispatcher hands it out
        val controller = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(VideoController::class.java)) { _, method, args ->
            if (method.name == "seekTo") seeks += args[0] as Int
            if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as VideoController
        // Sections that ask the dispatcher for VideoControllerQuery now get the proxy.
        context.actionDispatcher.registerService(VideoControllerQuery::class.java) { controller }
        val cardView = FrameLayout(activity).apply {
            addView(SectionPlaceHolderView(activity, VerticalVideoSeekBarLayerSection::class.java))
        }
        val card = BuzzVideoCardModel(1L, 1L, "impr", 0, 0.0).apply {
            article = ArticleModel().apply { groupId = 1L; articleStatus = 1; video = BuzzVideo(id = "v1") }
            initSectionModels()
        }
        val root = VerticalVideoImmersiveRootSectionGroup(context, cardView)
        SectionDataDispatcher.dispatch(root, card)

        root.actionDispatcher.dispatchAction(ImmersiveFlagOffAction(true)) // the cover is off: the video shows
        val bar = cardView.findViewById<SeekBar>(R.id.video_seekbar)
        // The section's view is visible once the flag-off action arrives.
        assertEquals(View.VISIBLE, cardView.getChildAt(0).visibility)

        root.actionDispatcher.dispatchAction(VideoProgressEvent(15_000, 60_000))
        // 15000 of 60000 ms is a quarter of the play, shown as 25 on the bar.
        assertEquals(25, bar.progress)
        // The label reads 01:00, the 60000 ms length.
        assertEquals("01:00", cardView.findViewById<TextView>(R.id.time_remain).text.toString())

        // The Robolectric shadow exposes the listener the section set, so a drag is replayed as a
        // start, a user change to 50 and a stop.
        val listener = shadowOf(bar).onSeekBarChangeListener
        listener.onStartTrackingTouch(bar)
        listener.onProgressChanged(bar, 50, true)
        listener.onStopTrackingTouch(bar)
        // The whole drag yields exactly one seekTo.
        assertEquals(1, seeks.size)
    }
}
