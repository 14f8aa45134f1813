/*
 * Builds a video card as the feed would, then drives its loading section with buffering actions on
 * the root's dispatcher and the main looper's clock. After BufferStartAction, the cover's second
 * child is still a SectionPlaceHolderView at 500 ms. Once another 600 ms have run, 1100 ms in all,
 * it has been replaced by a real view that is VISIBLE. BufferEndAction then sets that view to GONE
 * with no further looper time.
 */
package com.ss.android.buzz.card.section2.video.loading

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.jigsaw2.helper.putEventParamHelper
import com.bytedance.i18n.android.jigsaw2.helper.putFeedContext
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionDataDispatcher
import com.bytedance.i18n.sdk.core.section.view.SectionGroupPlaceHolderView
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.standard.video.action.player.buffer.BufferEndAction
import com.bytedance.i18n.sdk.standard.video.action.player.buffer.BufferStartAction
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.card.section2.binder.FeedSectionConfigProvider
import com.ss.android.buzz.card.section2.video.media.FeedVideoCardMediaSectionGroup
import com.ss.android.buzz.card.section2.video.videocard.FeedVideoCardRootSectionGroup
import com.ss.android.buzz.card.videocard.config.VideoCardConfig
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.detailaction.ActionPosition
import com.ss.android.framework.statistic.params.EventParamHelper
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import world.social.group.video.share.R

/** A video card's cover shows its loading view while the video stalls for a second, and hides it once the video plays on. */
@RunWith(RobolectricTestRunner::class)
class FeedVideoLoadingSectionTest {
    /**
     * JUnit makes a new instance for each test, so the test builds and tears down its own
     * activity.
     */
    private val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup()

    @After
    fun closeThePage() {
        page.pause().stop().destroy()
    }

    @Test
    fun aStallOfASecondShowsTheLoadingViewUntilTheVideoIsPlayable() {
        InitFrescoTask().run() // the launch graph runs it before any screen
        val activity = page.get()
        val context = SectionContext(
            activity, AnalyseCollector(lifecycleOwner = activity), BuzzVideoCardModel::class.java, activity, ActionDispatcher("test")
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
        // The placeholder's id marks where the media group goes, and the test finds the cover
        // under it.
        val cardView = LinearLayout(activity).apply {
            addView(SectionGroupPlaceHolderView(activity, FeedVideoCardMediaSectionGroup::class.java).apply {
                id = R.id.section_card_media_view
            })
        }
        val card = BuzzVideoCardModel(1L, 1L, "impr", 0, 0.0).apply {
            article = ArticleModel().apply { groupId = 1L; articleStatus = 1; video = BuzzVideo(id = "v1") }
            // Called after article is assigned, so the section models see the video.
            initSectionModels()
        }
        val root = FeedVideoCardRootSectionGroup(context, cardView)
        SectionDataDispatcher.dispatch(root, card)
        // the loading section stands second on the cover, over the video
        val cover = root.rootView.findViewById<ViewGroup>(R.id.section_card_media_view)

        // Starts the stall; the loading view does not appear at once but waits on the main
        // looper's clock.
        root.actionDispatcher.dispatchAction(BufferStartAction(2))
        // Runs 500 ms of main-looper time, which is under one second.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertEquals(SectionPlaceHolderView::class.java, cover.getChildAt(1).javaClass) // not shown yet
        // Another 600 ms makes 1100 ms in total, past one second, so the delayed show has run.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        val loading = cover.getChildAt(1)
        // The placeholder at index 1 has been swapped for the section's real view.
        assertFalse(loading is SectionPlaceHolderView)
        assertEquals(View.VISIBLE, loading.visibility)

        root.actionDispatcher.dispatchAction(BufferEndAction(1))
        // No looper time passes between the action and this check, so the hide happens during
        // dispatch.
        assertEquals(View.GONE, loading.visibility)
    }
}
