/*
 * Builds a vertical immersive card the way its binder does and checks what the hot-topic content
 * section shows for a post with and without trend info. showCard puts the event helper and the
 * feed context into a section context's store, gives the context the immersive section provider
 * for configs and places a placeholder for the content section in the card view. It then
 * dispatches a card model whose article carries the given extra, and each test reads the topic
 * views out of the returned root view.
 */
package com.ss.android.buzz.immersive

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.immersive.binder.ImmersiveSectionProvider
import com.bytedance.i18n.android.feed.immersive.card.VerticalVideoImmersiveRootSectionGroup
import com.bytedance.i18n.android.feed.immersive.section.topic.VerticalImmersiveHotTopicContentSection
import com.bytedance.i18n.android.jigsaw2.helper.putEventParamHelper
import com.bytedance.i18n.android.jigsaw2.helper.putFeedContext
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionDataDispatcher
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzArticleExtra
import com.ss.android.buzz.TrendingForumInfo
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.card.videocard.config.VideoCardConfig
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel
import com.ss.android.buzz.immersive.helper.ImmersiveScrollHelper
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.detailaction.ActionPosition
import com.ss.android.framework.statistic.params.EventParamHelper
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import world.social.group.video.share.R

/**
 * A vertical immersive video card, built as its binder builds it: the sections take their configs
 * from the immersive section provider and their data from the card model.
 */
@RunWith(RobolectricTestRunner::class)
class VerticalImmersiveHotTopicCardTest {

    /**
     * Returns the root group's view after the data dispatch, so callers look up the section's
     * views in it by id.
     */
    private fun showCard(activity: AppCompatActivity, extra: BuzzArticleExtra): View {
        InitFrescoTask().run() // the launch graph runs it before any screen
        val context = SectionContext(
            activity, AnalyseCollector(lifecycleOwner = activity), BuzzVideoCardModel::class.java, activity,
            ActionDispatcher("test")
        )
        val feedContext = FeedContext()
        putEventParamHelper(context.store, EventParamHelper(null, "test")) // the feed page puts both there
        putFeedContext(context.store, feedContext)
        val config = VideoCardConfig(
            Locale.US, ActionPosition("immersive", 0), BuzzActionBarPosition.VIDEO_IMMERSIVE, isImmersiveEnabled = true,
            lifecycleOwner = activity
        )
        // Sections read their configs through this provider, which wraps the feed context and the
        // immersive video card config built above.
        context.setConfigProvider(ImmersiveSectionProvider(feedContext, config, ImmersiveScrollHelper()))
        val cardView = FrameLayout(activity).apply {
            // Only the hot-topic content section is placed in the card, so the checks see just
            // that section's views.
            addView(SectionPlaceHolderView(activity, VerticalImmersiveHotTopicContentSection::class.java))
        }
        val card = BuzzVideoCardModel(1L, 1L, "impr", 0, 0.0).apply {
            article = ArticleModel().apply { groupId = 1L; articleExtra = extra }
        }
        val root = VerticalVideoImmersiveRootSectionGroup(context, cardView)
        // Dispatching the card model to the root group is what fills the section's views before
        // the root view is returned.
        SectionDataDispatcher.dispatch(root, card)
        return root.rootView
    }

    @Test
    fun aPostInATrendShowsItsTopicWithItsRank() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // With trend type 1, rank 3 and forum name news, the section is expected to show #news and
        // a visible rank reading Top 3.
        val extra = BuzzArticleExtra().apply { trendInfo = TrendingForumInfo(trendType = 1, rank = 3, forumName = "news") }

        val card = showCard(activity, extra)

        assertEquals("#news", card.findViewById<TextView>(R.id.topic_name).text.toString())
        val rank = card.findViewById<TextView>(R.id.topic_top_num)
        assertEquals(View.VISIBLE, rank.visibility)
        assertEquals("Top 3", rank.text.toString())
    }

    @Test
    fun aPostWithoutATopicShowsNoTopic() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        val card = showCard(activity, BuzzArticleExtra())

        // When the extra has no trend info, the topic name view is absent from the tree
        // altogether, not merely hidden.
        assertNull(card.findViewById<TextView>(R.id.topic_name))
    }
}
