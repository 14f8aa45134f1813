/*
 * Makes two checks on post warning tips. The first runs FeedWarningTipsSection through parsing,
 * the show check, view creation, init and bind for a text card whose article carries tip text,
 * then reads the warning TextView. The second binds one WarningTipsView twice, first with a jumper
 * url and then with an empty one, as a recycled view would be bound.
 */
package com.ss.android.buzz.card.section2.commonsection.warningtips

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.card.textcardv2.model.BuzzTextCardModel
import com.ss.android.buzz.section.head.warning.WarningParams
import com.ss.android.buzz.section.head.warning.WarningTipsView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import world.social.group.video.share.R

/** A post that carries warning tips shows their text at the head of its card. */
@RunWith(RobolectricTestRunner::class)
class FeedWarningTipsSectionTest {
    /**
     * A parent group that binds nothing, so only the tips section binds.
     */
    private class Root(context: SectionContext, view: View) : RootSectionGroup<SectionConfig>(context, view) {
        override fun onBindView() {}
    }

    @Test
    fun showsTheTipTextOfThePost() {
        InitFrescoTask().run() // the launch graph runs it before any screen
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val context = SectionContext(
            activity, AnalyseCollector(lifecycleOwner = activity), BuzzTextCardModel::class.java, activity,
            ActionDispatcher("test")
        )
        val card = BuzzTextCardModel(1L, 1L, "impr", 0, 0.0).apply {
            article = ArticleModel().apply {
                groupId = 1L
                // articleTips is written in place, so a fresh ArticleModel already holds one.
                articleTips.text = "This post may mislead"
            }
        }
        val section = FeedWarningTipsSection(
            SectionPlaceHolderView(activity, FeedWarningTipsSection::class.java), context, Root(context, FrameLayout(activity))
        )
        section.parseData(card, null)
        // Asserted before the view exists, so showing is decided from the parsed card alone.
        assertTrue(section.canShowLogic())
        section.trySectionCreateView()
        section.onInitView()
        section.onBindView()

        val tips = section.requireSectionView().findViewById<TextView>(R.id.warning_tv)
        assertEquals("This post may mislead", tips.text.toString())
        // Both text and visibility are checked, since bound text in a hidden view would still read
        // back.
        assertEquals(View.VISIBLE, tips.visibility)
    }

    /** A recycled banner bound again without a link keeps no tap from the post before. */
    @Test
    fun aBannerBoundAgainWithoutALinkKeepsNoTap() {
        // Each test runs it itself, so this one also passes when run alone.
        InitFrescoTask().run()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = WarningTipsView(activity)
        view.bindData(WarningParams(jumperUrl = "https://example.com/post/1", tips = "First", groupId = "1"))
        // Same view, new post with an empty jumperUrl, so any click listener still set would
        // belong to the first post.
        view.bindData(WarningParams(jumperUrl = "", tips = "Second", groupId = "2"))
        // hasOnClickListeners is a plain View check, so no click listener of any kind may remain.
        assertFalse(view.hasOnClickListeners())
    }
}
