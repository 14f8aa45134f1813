/*
 * Builds a full video card by hand. showCard fills a SectionContext with the event helper and
 * FeedContext, sets a FeedSectionConfigProvider over a VideoCardConfig, and places a media group
 * placeholder in a LinearLayout. It then dispatches a BuzzVideoCardModel for video v1 to a
 * FeedVideoCardRootSectionGroup. The tests send playback events through the root's
 * actionDispatcher and check the play layer: it appears on VideoPlayStartEvent, hides on
 * VideoHideEvent and returns on VideoStoppedEvent. A tap on play_icon dispatches CoverClickAction
 * and starts the media viewer for group 1. Each test gets its own activity from the page field,
 * and @After destroys it.
 */
package com.ss.android.buzz.card.section2.video

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.video.event.VideoPlayStartEvent
import com.bytedance.i18n.android.jigsaw2.helper.putEventParamHelper
import com.bytedance.i18n.android.jigsaw2.helper.putFeedContext
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionDataDispatcher
import com.bytedance.i18n.sdk.core.section.view.SectionGroupPlaceHolderView
import com.bytedance.i18n.sdk.standard.video.action.playback.lifecycle.VideoHideEvent
import com.bytedance.i18n.sdk.standard.video.action.playback.status.VideoStoppedEvent
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.card.section2.binder.FeedSectionConfigProvider
import com.ss.android.buzz.card.section2.video.cover.action.CoverClickAction
import com.ss.android.buzz.card.section2.video.media.FeedVideoCardMediaSectionGroup
import com.ss.android.buzz.card.section2.video.videocard.FeedVideoCardRootSectionGroup
import com.ss.android.buzz.card.videocard.config.VideoCardConfig
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel
import com.ss.android.buzz.media_viewer.MediaItemList
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.detailaction.ActionPosition
import com.ss.android.framework.statistic.params.EventParamHelper
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

/**
 * A video post's card: its root group and the media group of its cover, with the sections and
 * configs that the card's bindings give them.
 */
@RunWith(RobolectricTestRunner::class)
class FeedVideoCardTest {
    /**
     * JUnit makes a new instance for each test, so every test builds and tears down its own
     * activity.
     */
    private val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup()

    /** The card's video slices leave the event bus when the page goes. */
    @After
    fun closeThePage() {
        page.pause().stop().destroy()
    }

    /**
     * Returns the root group after SectionDataDispatcher has pushed the card into it; the given
     * activity serves as context and as lifecycle owner.
     */
    private fun showCard(activity: AppCompatActivity): FeedVideoCardRootSectionGroup {
        InitFrescoTask().run() // the launch graph runs it before any screen
        val context = SectionContext(
            activity, AnalyseCollector(lifecycleOwner = activity), BuzzVideoCardModel::class.java, activity,
            ActionDispatcher("test")
        )
        val feedContext = FeedContext()
        putEventParamHelper(context.store, EventParamHelper(null, "test")) // the feed page puts both there
        putFeedContext(context.store, feedContext)
        val config = VideoCardConfig(
            Locale.US, ActionPosition("feed_card", 0), BuzzActionBarPosition.FEED_CARD_ACTION_BAR, categoryName = "popular",
            lifecycleOwner = activity
        )
        // The provider wraps the same FeedContext that was put in the store, together with the
        // card config.
        context.setConfigProvider(FeedSectionConfigProvider(feedContext, config))
        // The placeholder's id marks where the media group goes; the tests look up the cover and
        // its play layer under this root.
        val cardView = LinearLayout(activity).apply {
            addView(SectionGroupPlaceHolderView(activity, FeedVideoCardMediaSectionGroup::class.java).apply {
                id = R.id.section_card_media_view
            })
        }
        val card = BuzzVideoCardModel(1L, 1L, "impr", 0, 0.0).apply {
            // articleStatus is 1 and the video id is v1; the last test expects the media viewer's
            // single item to carry this id.
            article = ArticleModel().apply { groupId = 1L; articleStatus = 1; video = BuzzVideo(id = "v1") }
            initSectionModels()
        }
        val root = FeedVideoCardRootSectionGroup(context, cardView)
        // Binds the card to the root; the tests read views only after this call.
        SectionDataDispatcher.dispatch(root, card)
        return root
    }

    @Test
    fun playStartShowsTheCoverPlayLayerWhoseTapAsksTheCardToPlay() {
        val activity = page.get()
        val root = showCard(activity)
        assertEquals(View.VISIBLE, root.rootView.findViewById<View>(R.id.section_card_media_view).visibility)
        assertNull(root.rootView.findViewById<View>(R.id.play_icon)) // hidden until playback starts

        var clicks = 0
        // Counts each CoverClickAction delivered through the root's dispatcher.
        root.actionDispatcher.registerActionCallback(CoverClickAction::class.java) { clicks++ }
        // After this event a play_icon view must exist under the root.
        root.actionDispatcher.dispatchAction(VideoPlayStartEvent())
        val playIcon = root.rootView.findViewById<View>(R.id.play_icon)
        assertNotNull(playIcon)
        playIcon.performClick()

        // Exactly one CoverClickAction for the one tap.
        assertEquals(1, clicks)
    }

    @Test
    fun playLayerHidesWhileTheVideoShowsAndComesBackWhenItStops() {
        val activity = page.get()
        val root = showCard(activity)
        root.actionDispatcher.dispatchAction(VideoPlayStartEvent())
        // The play icon's parent is the layer whose visibility the following events switch.
        val waitingView = root.rootView.findViewById<View>(R.id.play_icon).parent as View

        root.actionDispatcher.dispatchAction(VideoHideEvent())
        assertEquals(View.GONE, waitingView.visibility)
        // the card does not play by itself and nothing is playing
        root.actionDispatcher.dispatchAction(VideoStoppedEvent(3))
        // After VideoStoppedEvent the same layer is VISIBLE again.
        assertEquals(View.VISIBLE, waitingView.visibility)
    }

    @Test
    fun tappingTheCoverOfAShownVideoOpensTheMediaViewerWithThePostsVideo() {
        val activity = page.get()
        val root = showCard(activity)
        root.actionDispatcher.dispatchAction(VideoPlayStartEvent())
        root.rootView.findViewById<View>(R.id.play_icon).performClick()

        // Robolectric records the intent without starting the viewer; the test reads its data
        // path, group id extra and parcelled item list.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("/mediaviewer", intent.data?.path)
        assertEquals(1L, intent.getLongExtra("group_id", 0L))
        // The parcelled list must hold exactly one media item, the post's video.
        val items = intent.getParcelableExtra<MediaItemList>("media_viewer_item_list")!!.allMediaItem
        assertEquals("v1", items.single().videoInfo?.id)
    }
}
