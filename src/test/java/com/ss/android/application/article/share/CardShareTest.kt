/*
 * Runs a full share from a feed card's share button through to the system chooser. A local server
 * shortens links. The test builds a FeedShareSection inside a SectionContext, binds a poll card
 * whose article enables sharing, and clicks the section's view to open the share panel. Picking
 * the registry's action 7 in the panel makes the share controller prepare the text in the
 * background and then start PollenActivity with its model. The test builds that activity from the
 * captured intent and checks that it starts a chooser wrapping a send intent. The send text is the
 * post's template filled with the title and the shortened link.
 */
package com.ss.android.application.article.share

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.bytedance.i18n.android.jigsaw2.helper.putEventParamHelper
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.ss.android.application.article.ArticleShareDialog
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.InteractionSwitches
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.card.textpollcard.model.BuzzPollCardModel
import com.ss.android.buzz.section.interactionbar.BuzzActionBarParams
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.section.interactionbar.refactor.view.digsection.DigSectionData
import com.ss.android.buzz.section.interactionbar.refactor.view.sharesection.FeedShareSection
import com.ss.android.detailaction.ActionDialog
import com.ss.android.detailaction.ActionItem
import com.ss.android.detailaction.ActionPosition
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.i18n.share.view.PollenActivity
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import world.social.group.video.share.LocalServer

/**
 * An empty concrete AbsActivity that Robolectric can build to host the section and its dialogs.
 */
class CardShareHostActivity : AbsActivity()

/** The share button of a feed card opens the post's share panel, whose system channel sends the post's short link through the share SDK. */
@RunWith(RobolectricTestRunner::class)
class CardShareTest {
    /**
     * A minimal root group that binds nothing, and is needed only as the parent the section is
     * constructed with.
     */
    private class Root(context: SectionContext, view: View) : RootSectionGroup<SectionConfig>(context, view) {
        override fun onBindView() {}
    }

    // The server shortens the post's link.
    private val server = LocalServer().answer("/short_url/create") {
        """{"message":"success","data":{"short_url":"https://s.example.com/p7"}}"""
    }.start()

    /**
     * Stops the server that the instance started when it was constructed.
     */
    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun theCardsShareButtonOpensThePanelAndTheSystemChannelSendsThePostsLink() {
        InitFrescoTask().run() // the launch graph runs it before any screen
        val activity = Robolectric.buildActivity(CardShareHostActivity::class.java).setup().get()
        // The context carries the activity as lifecycle owner, the card model class and an action
        // dispatcher. The section reads these from it.
        val context = SectionContext(activity, AnalyseCollector(lifecycleOwner = activity), BuzzPollCardModel::class.java, activity, ActionDispatcher("card"))
        // The section reads its event params from the context's store, so they must be there
        // before it is built.
        putEventParamHelper(context.store, EventParamHelper(null, "test")) // the feed page puts it there
        // Supplies the action bar data for the section, built for the feed card position with
        // sharing on and a US locale.
        context.registerBuilder(FeedShareSection::class.java) {
            DigSectionData(BuzzActionBarParams(BuzzActionBarPosition.FEED_CARD_ACTION_BAR, true, ActionPosition("feed", 0), Locale.US))
        }
        // The section draws into a placeholder view and hangs off the Root group above.
        val section = FeedShareSection(SectionPlaceHolderView(activity, FeedShareSection::class.java), context, Root(context, FrameLayout(activity)))
        // The view is created and initialised before data is parsed, since binding needs the view
        // in place.
        section.trySectionCreateView()
        section.onInitView()
        // The card carries the article whose fields drive the share. The later steps use the group
        // id 7, the template and the share switch.
        section.parseData(BuzzPollCardModel(7L, 7L, "impr", 0, 0.0).apply {
            article = ArticleModel().apply {
                groupId = 7L
                itemId = 7L
                title = "Match day"
                shareUrl = "https://example.com/post/7"
                shareLocalization = "{title} {landingPage}" // the post's share text, as the server sends it
                // With this switch on, the card's share button is enabled.
                actionControl = InteractionSwitches().apply { enableShare = true }
            }
            // Called after the article is set.
            initModels()
        }, null)
        section.onBindView()

        // A click on the section's view opens the share panel, and idling the looper runs whatever
        // the click posted.
        section.requireSectionView().performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The panel is up; the user picks the system share in it.
        val panel = ShadowDialog.getLatestDialog() as ArticleShareDialog
        assertTrue(panel.isShowing)
        @Suppress("UNCHECKED_CAST")
        val listener = panel.actionListener as ActionDialog.OnItemClickListener<ActionItem, ActionDialog>
        // Calls the panel's listener directly with the registry's action 7 as the picked channel.
        listener.onItemClick(panel, panel.window!!.decorView, ActionItem().apply { channel = ShareActionRegistry.getShareAction(7) })

        // The post's share controller packs its text in the background, then hands the share SDK
        // its model; the SDK's activity starts the system chooser.
        val deadline = System.currentTimeMillis() + 10_000
        // Polls up to 10 seconds until an activity start is queued on the host, idling the main
        // looper so work posted back to it can run.
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // nextStartedActivity takes the queued intent off the queue, unlike the peek used in the
        // loop.
        val sdk = shadowOf(activity).nextStartedActivity
        assertEquals(PollenActivity::class.java.name, sdk.component?.className)
        // Registers an activity for ACTION_CHOOSER in the shadow package manager, so the chooser
        // intent that the SDK activity starts resolves to one.
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_CHOOSER), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "android"; name = "com.android.internal.app.ChooserActivity" }
        })
        // Only create() is run, and the chooser start is expected to happen within it.
        val sdkActivity = Robolectric.buildActivity(PollenActivity::class.java, sdk).create().get()

        val chooser = shadowOf(sdkActivity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real send intent in EXTRA_INTENT.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The template "{title} {landingPage}" becomes "Match day" plus a space plus the short
        // link from the server, not the post's own share URL.
        assertEquals("Match day https://s.example.com/p7", send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
