/*
 * Runs a text post's card through the feed's real binding path under Robolectric and checks its
 * action bar. shownCard starts the main activity, adds a post feed fragment and gives it an
 * analyse collector, then binds a text card model with a binder whose root group holds only the
 * action bar placeholder. It returns the activity and the card's view. The first test reads the
 * bar's row of item views. The repost tests first start a local server on the repost endpoint and
 * sign a user in, then tap the repost item and act on the sheet it opens. The shown holder, the
 * server, the login state and the captured request body all live across the test and its teardown.
 */
package com.ss.android.buzz.detail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.i18n.android.feed.feedAnalyseManager
import com.bytedance.i18n.android.jigsaw.card.api.JigsawCard2
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.card.FeedCardService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.view.SectionGroupPlaceHolderView
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishActivity
import com.ss.android.application.social.account.business.model.AccountInfo
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzMainActivity
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.card.section2.binder.FeedArticleItemViewBinder
import com.ss.android.buzz.card.section2.commonsection.actionbarnew.FeedActionBarSectionGroupRefactor
import com.ss.android.buzz.card.section2.textcard.card.FeedPureTextCardRootSectionGroup
import com.ss.android.buzz.card.section2.util.ImpressionLayoutFactory
import com.ss.android.buzz.card.textcardv2.actionbar.TextCardActionBarConfig
import com.ss.android.buzz.card.textcardv2.model.BuzzTextCardModel
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.section.interactionbar.refactor.view.commentview.CommentView
import com.ss.android.buzz.section.interactionbar.refactor.view.digsection.DigSectionView
import com.ss.android.buzz.section.interactionbar.refactor.view.downloadview.DownloadView
import com.ss.android.buzz.section.interactionbar.refactor.view.repostview.RepostView
import com.ss.android.buzz.section.interactionbar.refactor.view.shareview.ShareView
import com.ss.android.buzz.section.repost.RepostBottomDialog
import com.ss.android.detailaction.ActionPosition
import com.ss.android.framework.statistic.params.EventParamHelper
import java.util.Locale
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
import world.social.group.video.share.goOnline

/**
 * A text post's card on a feed page, built by a card binder as the text card binder builds it, with its root section
 * and its action bar (the other sections of the card are left out): the bar shows its items.
 */
@RunWith(RobolectricTestRunner::class)
class FeedCardActionBarTest {
    /**
     * Used as both the group id and the item id of the bound post, and checked later as the
     * root_gid of the fast repost request, 7100001.
     */
    private val groupId = 7_100_001L
    /**
     * Stays null until shownCard creates a holder, so teardown skips recycling when no card was
     * built.
     */
    private var shownHolder: JigsawCard2<BuzzTextCardModel>? = null

    /** Recycled as the list recycles it: its sections leave the event bus. */
    @After
    fun recycleTheCard() {
        shownHolder?.onRecycled()
        // The server is started only by openRepostSheet, so it is null in the bar test.
        server?.stop()
        // Signs out the user signed in by openRepostSheet, so the login does not carry into the
        // next test.
        AccountService.getInstance().updateLoginState(null)
    }

    private var server: LocalServer? = null
    @Volatile
    private var reposted: String? = null

    /**
     * Inflates no card layout: the root group gets an impression layout that holds a single
     * placeholder for the action bar section group, so the test sees the bar alone.
     */
    private class ActionBarCardBinder(config: TextCardActionBarConfig) :
        FeedArticleItemViewBinder<BuzzTextCardModel, TextCardActionBarConfig>(EventParamHelper(null, "test"), config) {
        override fun getModelClass() = BuzzTextCardModel::class.java

        override fun createSectionGroup(inflater: LayoutInflater, parent: ViewGroup, sectionContext: SectionContext): RootSectionGroup<*> {
            val cardView = ImpressionLayoutFactory.createLayout(parent.context)
            cardView.addView(SectionGroupPlaceHolderView(parent.context, FeedActionBarSectionGroupRefactor::class.java).apply {
                // The tests look the bar up by this id.
                id = R.id.section_action_bar_view
            })
            return FeedPureTextCardRootSectionGroup(sectionContext, cardView)
        }
    }

    /**
     * Also returns the activity, because the repost page test reads the activities that it starts
     * through its shadow.
     */
    private fun shownCard(): Pair<BuzzMainActivity, View> {
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java).setup().get()
        // Runs the setup work posted to the main looper before the feed fragment is created and
        // added.
        ShadowLooper.idleMainLooper()
        val bundle = Bundle().apply { putString("category_parameter", "42") }
        val page = ClassRegistry.require(FeedCardService::class.java)
            .createFeedFragment(EventParamHelper(null, "test"), bundle, null, FeedType.POST_FEED) as FeedFragment
        // commitNow attaches the fragment at once, so its feed context and category name can be
        // read in the next lines.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        ShadowLooper.idleMainLooper()
        // The feed's impression component (out of the build) sets its analyse manager, as the profile post page's does.
        page.feedContext().feedAnalyseManager = AnalyseCollector(lifecycleOwner = page)
        // Built after the analyse manager has been set, from the same page and feed context that
        // the binder is given below.
        val config = TextCardActionBarConfig(
            Locale.US, ActionPosition("buzz_card_more", 0), BuzzActionBarPosition.FEED_CARD_ACTION_BAR, false,
            page.categoryName, BuzzActionBarStyle.V2, page, page, null, page.feedContext()
        )
        val binder = ActionBarCardBinder(config).apply { bindFeedContext(page.feedContext()) }
        // Makes a fresh frame the activity's content, so the card is attached to a window when it
        // is bound.
        val parent = FrameLayout(activity).also { activity.setContentView(it) }
        // The holder is stored before binding, so teardown still recycles it if binding fails.
        val holder = binder.createViewHolder(LayoutInflater.from(activity), parent).also { shownHolder = it }
        parent.addView(holder.itemView)
        // initModels is called inside apply only after article is assigned, so it runs on a model
        // that already has the post.
        binder.bindItem(holder, BuzzTextCardModel(groupId, groupId, "impr", 0, 0.0).apply {
            article = ArticleModel().apply {
                groupId = this@FeedCardActionBarTest.groupId
                itemId = this@FeedCardActionBarTest.groupId
                content = "A post about the weather"
            }
            initModels()
        })
        // Lets the work posted during binding run before the tests query the card's views.
        ShadowLooper.idleMainLooper()
        return activity to holder.itemView
    }

    @Test
    fun aFeedCardShowsItsActionBarSections() {
        val (_, card) = shownCard()
        val bar = card.findViewById<ViewGroup>(R.id.section_action_bar_view)
        // The bar's first child is the row of items; the assert below needs exactly these five
        // kinds in this order.
        val items = (bar.getChildAt(0) as ViewGroup).let { row -> (0 until row.childCount).map { row.getChildAt(it) } }
        assertEquals(
            listOf(DigSectionView::class.java, CommentView::class.java, RepostView::class.java, DownloadView::class.java, ShareView::class.java),
            items.map { it.javaClass }
        )
    }

    /** Signed in and online, taps the card's repost button: the repost sheet that it opens. */
    private fun openRepostSheet(): Pair<BuzzMainActivity, RepostBottomDialog> {
        // The handler stores the raw request body and answers with a success JSON; start returns
        // the running server, which is kept for teardown.
        server = LocalServer().answer("/api/2/ugc/repost") { exchange ->
            reposted = exchange.requestBody.bufferedReader().readText()
            "{\"message\":\"success\",\"data\":{\"status\":0,\"group_id\":31,\"item_id\":31}}"
        }.start()
        goOnline()
        // goOnline and this login both come before the card is bound, so the repost tap finds a
        // signed-in user who is online.
        AccountService.getInstance().updateLoginState(AccountInfo().apply { userId = 8L })
        ActivityStack.registerCallbacks(RuntimeEnvironment.getApplication()) // the launch graph registers them
        val (activity, card) = shownCard()
        val bar = card.findViewById<ViewGroup>(R.id.section_action_bar_view).getChildAt(0) as ViewGroup
        (0 until bar.childCount).map { bar.getChildAt(it) }.single { it is RepostView }.performClick()
        ShadowLooper.idleMainLooper()
        // Casts whatever dialog was shown last; the cast throws if the tap opened anything other
        // than the repost sheet.
        return activity to ShadowDialog.getLatestDialog() as RepostBottomDialog
    }

    @Test
    fun repostOnACardOpensTheRepostSheetWhoseTextBoxOpensTheRepostPage() {
        val (activity, sheet) = openRepostSheet()
        sheet.findViewById<View>(R.id.repost_edit).performClick()
        var started: Intent? = null
        // Polls for up to ten seconds, idling the main looper each round, because the publish page
        // may be started after posted or background work.
        val deadline = System.currentTimeMillis() + 10_000
        while (started == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            started = shadowOf(activity).nextStartedActivity
            Thread.sleep(20)
        }

        // If nothing started before the deadline, started is still null and the !! fails the test.
        assertEquals(UgcPublishActivity::class.java.name, started!!.component!!.className)
    }

    @Test
    fun theSheetsFastRepostSendsTheRepostOfThePost() {
        val (_, sheet) = openRepostSheet()
        sheet.findViewById<View>(R.id.fast_repost).performClick()
        val deadline = System.currentTimeMillis() + 10_000
        // Waits for the server thread to record the request body, for up to ten seconds.
        while (reposted == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        // The request body is parsed as JSON, and its root_gid must be the card's group id.
        assertEquals(groupId, JSONObject(reposted!!).getLong("root_gid"))
    }
}
