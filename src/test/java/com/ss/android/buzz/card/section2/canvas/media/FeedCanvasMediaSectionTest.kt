/*
 * Drives FeedCanvasMediaSection by hand through the section lifecycle for an image-text card and
 * reads the text it shows. shownText builds a fresh activity and SectionContext, registers the
 * section's config builder and places the section under a given tag. It then parses the card and
 * checks canShowLogic, and only after that creates, initialises and binds the view. The tests
 * expect the tag to pick the post: "default" shows the card's own article, while "repost" shows
 * the reposted one, and only while the card's RepostInfo is visible.
 */
package com.ss.android.buzz.card.section2.canvas.media

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.android.jigsaw2.helper.putEventParamHelper
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.UrlListItem
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.card.comment.model.BuzzCommentInfo
import com.ss.android.buzz.card.imagetextcard.model.BuzzImageTextCardModel
import com.ss.android.buzz.card.section2.commonsection.repost.RepostInfo
import com.ss.android.buzz.section.mediacover.config.FeedSceneIndexConfig
import com.ss.android.framework.statistic.params.EventParamHelper
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import world.social.group.video.share.R

/** An image-text (canvas) card shows its post's text over the post's image. */
@RunWith(RobolectricTestRunner::class)
class FeedCanvasMediaSectionTest {
    /**
     * A minimal parent group whose onBindView does nothing, so only the section under test binds.
     */
    private class Root(context: SectionContext, view: View) : RootSectionGroup<SectionConfig>(context, view) {
        override fun onBindView() {}
    }

    private fun post(groupId: Long, title: String) = ArticleModel().apply {
        this.groupId = groupId
        this.title = title
        // One 600 by 400 image per post, with its url and uri keyed by groupId so two posts never
        // share an image.
        imageList = listOf(BzImage(urlList = listOf(UrlListItem("https://example.com/$groupId.jpg")), width = 600, height = 400, uri = "image$groupId"))
    }

    /** The text that the section under [tag] shows for the card, null when the section hides. */
    private fun shownText(card: BuzzImageTextCardModel, tag: String): String? {
        InitFrescoTask().run() // the launch graph runs it before any screen
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val context = SectionContext(
            activity, AnalyseCollector(lifecycleOwner = activity), BuzzImageTextCardModel::class.java, activity,
            ActionDispatcher("test")
        )
        putEventParamHelper(context.store, EventParamHelper(null, "test")) // the feed page puts it there
        // The section's config comes from this builder, which is registered before the section is
        // constructed.
        context.registerBuilder(FeedCanvasMediaSection::class.java) {
            CanvasMediaSectionConfig(FeedSceneIndexConfig(Locale.US, null, "feed"))
        }
        val section = FeedCanvasMediaSection(
            SectionPlaceHolderView(activity, FeedCanvasMediaSection::class.java, tag = tag), context, Root(context, FrameLayout(activity))
        )
        // parseData runs first so that canShowLogic sees this card.
        section.parseData(card, null)
        // A hidden section returns null before any view is created.
        if (!section.canShowLogic()) return null
        section.trySectionCreateView()
        section.onInitView()
        section.onBindView()
        // Reads the content TextView only after bind, so it holds the bound post's text.
        return section.requireSectionView().findViewById<TextView>(R.id.content).text.toString()
    }

    @Test
    fun showsThePostTextOverItsImage() {
        val card = BuzzImageTextCardModel(1L, 1L, "impr", 0, 0.0).apply {
            article = post(1L, "Sunny day")
            // Called after article is set, so the section models are built from it.
            initSectionModels()
        }
        assertEquals("Sunny day", shownText(card, "default"))
    }

    @Test
    fun repostShowsTheRepostedPostOnlyWhileTheRepostIsEnabled() {
        fun repost(enabled: Boolean) = BuzzImageTextCardModel(2L, 2L, "impr", 0, 0.0).apply {
            article = post(2L, "look at this").apply { repostArticle = post(3L, "The original") }
            // isValid stays true, so only isVisible changes between the two cards.
            commentInfo = BuzzCommentInfo(repostInfo = RepostInfo(isValid = true, isVisible = enabled))
            initSectionModels()
        }
        // Under the repost tag the reposted post's title is expected, not the outer "look at
        // this".
        assertEquals("The original", shownText(repost(true), "repost"))
        assertNull(shownText(repost(false), "repost"))
    }
}
