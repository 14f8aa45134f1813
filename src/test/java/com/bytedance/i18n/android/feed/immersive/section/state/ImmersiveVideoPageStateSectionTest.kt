/*
 * Builds the immersive video card by hand: a SectionContext over a set-up activity, a card view
 * holding one placeholder for ImmersiveVideoPageStateSection, and a card model dispatched to the
 * root section group. The test then reaches the section only through the root's action dispatcher,
 * sending a video error and then a load event. It watches the placeholder slot's state views and
 * the RetryVideoAction that the retry button sends.
 */
package com.bytedance.i18n.android.feed.immersive.section.state

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.android.feed.immersive.card.VerticalVideoImmersiveRootSectionGroup
import com.bytedance.i18n.android.feed.video.action.RetryVideoAction
import com.bytedance.i18n.android.feed.video.action.VideoLoadEvent
import com.bytedance.i18n.android.jigsaw2.helper.putEventParamHelper
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionDataDispatcher
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.standard.video.action.playback.status.VideoErrorEvent
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel
import com.ss.android.framework.statistic.params.EventParamHelper
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

/** The immersive card's page state: a video whose load fails shows the error state, and its retry loads the video again. */
@RunWith(RobolectricTestRunner::class)
class ImmersiveVideoPageStateSectionTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own resumed activity, which
     * closeThePage tears down.
     */
    private val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup()

    @After
    fun closeThePage() {
        page.pause().stop().destroy()
    }

    @Test
    fun aFailedLoadShowsTheErrorStateAndItsRetryLoadsTheVideoAgain() {
        val activity = page.get()
        val context = SectionContext(
            activity, AnalyseCollector(lifecycleOwner = activity), BuzzVideoCardModel::class.java, activity, ActionDispatcher("test")
        )
        // The event param helper is put into the context's store before any section is created
        // from that context.
        putEventParamHelper(context.store, EventParamHelper(null, "test"))
        val cardView = FrameLayout(activity).apply {
            addView(SectionPlaceHolderView(activity, ImmersiveVideoPageStateSection::class.java))
        }
        val card = BuzzVideoCardModel(1L, 1L, "impr", 0, 0.0).apply {
            // The card carries an article with a video, and initSectionModels is called after the
            // article is set.
            article = ArticleModel().apply { groupId = 1L; articleStatus = 1; video = BuzzVideo(id = "v1") }
            initSectionModels()
        }
        val root = VerticalVideoImmersiveRootSectionGroup(context, cardView)
        SectionDataDispatcher.dispatch(root, card)
        val retries = mutableListOf<RetryVideoAction>()
        root.actionDispatcher.registerActionCallback(RetryVideoAction::class.java) { retries += it }
        // The placeholder's slot in the card view, checked for visibility and searched for the
        // state views below.
        val state = cardView.getChildAt(0)

        // the video's controller found no play url for the video
        root.actionDispatcher.dispatchAction(VideoErrorEvent(Error("regeturl:play_url_empty")))
        assertEquals(View.VISIBLE, state.visibility)
        assertEquals(View.VISIBLE, state.findViewById<View>(R.id.page_error_content).visibility)
        val retry = state.findViewById<TextView>(R.id.retry_text)
        assertEquals("Retry", retry.text.toString())

        retry.performClick()
        // A single click sends exactly one retry action.
        assertEquals(1, retries.size)
        // the controller loads the video anew: a load that lasts shows the loading state
        root.actionDispatcher.dispatchAction(VideoLoadEvent(null, null))
        // Advances the main looper's clock by a second so delayed posts run; after that the
        // loading content must be visible and the error content gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, state.findViewById<View>(R.id.page_loading_content).visibility)
        assertEquals(View.GONE, state.findViewById<View>(R.id.page_error_content).visibility)
    }
}
