/*
 * Builds a FeedImageCardMediaSection by hand, outside any feed page, and checks that a card model
 * with three images yields three children in the gallery grid. The test provides Fresco
 * initialisation, a SectionContext whose store holds an event param helper, and a config builder
 * registered for the section class. The section then goes through parseData, canShowLogic, view
 * creation, onInitView and onBindView in that order. Only after those steps is the grid with id
 * feed_item_cover read from the section view.
 */
package com.ss.android.buzz.card.section2.image.media

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.bytedance.i18n.android.jigsaw2.helper.putEventParamHelper
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.UrlListItem
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.card.imagecardv2.model.BuzzImageCardModel
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.buzz.section.mediacover.config.ToggleConfig
import com.ss.android.buzz.section.mediacover.view.GalleryNineGridView
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import world.social.group.video.share.R

/** An image post's card shows each of the post's images in its gallery cover. */
@RunWith(RobolectricTestRunner::class)
class FeedImageCardMediaSectionTest {
    /**
     * A minimal root group with an empty onBindView; it only serves as the parent the section
     * constructor takes.
     */
    private class Root(context: SectionContext, view: View) : RootSectionGroup<SectionConfig>(context, view) {
        override fun onBindView() {}
    }

    @Test
    fun showsEachImageOfThePost() {
        InitFrescoTask().run() // the launch graph runs it before any screen
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val context = SectionContext(
            activity, AnalyseCollector(lifecycleOwner = activity), BuzzImageCardModel::class.java, activity,
            ActionDispatcher("test")
        )
        putEventParamHelper(context.store, EventParamHelper(null, "test")) // the feed page puts it there
        // Registered against the section's class, this builder supplies a FeedImageCardMediaConfig
        // with US locale and no page.
        context.registerBuilder(FeedImageCardMediaSection::class.java) {
            FeedImageCardMediaConfig(ToggleConfig(Locale.US, page = null))
        }
        // Three images numbered 1 to 3, each 600 by 400 with its own url and uri, so the grid
        // should end up with three children.
        val images = (1..3).map {
            BzImage(urlList = listOf(UrlListItem("https://example.com/$it.jpg")), width = 600, height = 400, uri = "image$it")
        }
        val card = BuzzImageCardModel(1L, 1L, "impr", 0, 0.0).apply {
            article = ArticleModel().apply { groupId = 1L; imageList = images }
            // Called after article is assigned, so it works from the three images above.
            initSectionModels()
        }
        val section = FeedImageCardMediaSection(
            SectionPlaceHolderView(activity, FeedImageCardMediaSection::class.java), context, Root(context, FrameLayout(activity))
        )
        section.parseData(card, null)
        // The parsed card must allow the section to show before its view is created and bound.
        assertTrue(section.canShowLogic())
        section.trySectionCreateView()
        section.onInitView()
        section.onBindView()

        val grid = section.requireSectionView().findViewById<GalleryNineGridView>(R.id.feed_item_cover)
        assertEquals(3, grid.childCount)
    }
}
