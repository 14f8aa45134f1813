/*
 * Builds FeedArticleTagSection for a text card the way a feed page would, with an EventParamHelper
 * and a FeedContext naming the category in the section store. It then binds the section and reads
 * its view count, publish time and tag TextViews. parsedSection stops after parseData, so tests
 * can ask canShowLogic without a view. shownText finishes creation and binding and reports a
 * TextView's text only while that view is visible. The post fixture dates itself from the current
 * clock, so the expected relative time and poll state hold whenever the test runs.
 */
package com.ss.android.buzz.card.section2.commonsection.articletag

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.categoryName
import com.bytedance.i18n.android.jigsaw2.helper.putEventParamHelper
import com.bytedance.i18n.android.jigsaw2.helper.putFeedContext
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.PollInfo
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.card.textcardv2.model.BuzzTextCardModel
import com.ss.android.buzz.comment.Comment2
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import world.social.group.video.share.R

/** A feed card's tag line: the post's publish time, view count and tags, from its parser. */
@RunWith(RobolectricTestRunner::class)
class FeedArticleTagSectionTest {
    private class Root(context: SectionContext, view: View) : RootSectionGroup<SectionConfig>(context, view) {
        override fun onBindView() {}
    }

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** Parsed as the feed page of [category] parses a text card of [post]. */
    private fun parsedSection(post: ArticleModel, category: String = "popular"): FeedArticleTagSection {
        val context = SectionContext(
            activity, AnalyseCollector(lifecycleOwner = activity), BuzzTextCardModel::class.java, activity,
            ActionDispatcher("test")
        )
        putEventParamHelper(context.store, EventParamHelper(null, "test"))
        putFeedContext(context.store, FeedContext().apply { categoryName = category })
        // Registered before the section is constructed, so the section finds its config.
        context.registerBuilder(FeedArticleTagSection::class.java) { FeedArticleTagSectionConfig(false, false) }
        val card = BuzzTextCardModel(1L, 1L, "impr", 0, 0.0).apply { bindData(post) }
        return FeedArticleTagSection(
            SectionPlaceHolderView(activity, FeedArticleTagSection::class.java), context, Root(context, FrameLayout(activity))
        ).apply { parseData(card, null) }
    }

    private fun FeedArticleTagSection.shownText(id: Int): String? {
        trySectionCreateView()
        onInitView()
        onBindView()
        // A gone or invisible TextView gives null, which is how a hidden tag line is asserted.
        return requireSectionView().findViewById<TextView>(id).takeIf { it.visibility == View.VISIBLE }?.text?.toString()
    }

    private fun post(pollEnd: Long? = null) = ArticleModel().apply {
        groupId = 1L
        itemId = 1L
        // 1_234 views are expected to render as "1.2K".
        impressionCount = 1_234
        // Seconds, not milliseconds: two hours before now, which the test expects as the hours
        // plural with a count of 2.
        publishTime = System.currentTimeMillis() / 1000 - 2 * 3600
        // The post's top comment text is what the test expects to see as the tag "#football".
        topComments = listOf(Comment2().apply { mText = "football" })
        // endTime is in seconds, like publishTime; no pollEnd means no PollInfo at all.
        pollInfo = pollEnd?.let { end -> PollInfo().apply { endTime = end } }
    }

    @Test
    fun showsThePostsPublishTimeViewCountAndTags() {
        val section = parsedSection(post())
        assertTrue(section.canShowLogic())
        assertEquals("1.2K", section.shownText(R.id.view_nums))
        assertEquals(activity.resources.getQuantityString(R.plurals.relative_time_hours, 2, 2), section.shownText(R.id.publish_time))
        assertEquals("#football", section.shownText(R.id.tag_list))
    }

    @Test
    fun hidesTheTagsOnceThePostsPollHasEnded() {
        val now = System.currentTimeMillis() / 1000
        // A poll that ended a minute ago hides the tags; one that ends in an hour still shows
        // them.
        assertEquals(null, parsedSection(post(pollEnd = now - 60)).shownText(R.id.tag_list))
        assertEquals("#football", parsedSection(post(pollEnd = now + 3600)).shownText(R.id.tag_list))
    }

    @Test
    fun isHiddenInCategory500() {
        // The same post that shows under "popular" is hidden when the FeedContext category is
        // "500".
        assertFalse(parsedSection(post(), category = "500").canShowLogic())
    }
}
