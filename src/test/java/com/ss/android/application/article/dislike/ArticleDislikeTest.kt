/*
 * Drives the dislike sheet from the UI side. The first test opens the share menu for a post and
 * picks the channel 10 item through the sheet's click listener, which opens the dislike dialog. It
 * ticks the first reason and submits, then waits for the request URI that the local server
 * records. The second test opens the dislike dialog directly through DislikeManager and checks
 * that its back button dismisses it. Between tests, tearDown stops any server and clears the
 * DislikeOptions and DislikeManager singletons, so each test starts from newly built instances.
 */
package com.ss.android.application.article.dislike

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.ss.android.application.article.ArticleShareDialog
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.dislike.feedback.ArticleDislikeDialog
import com.ss.android.application.article.share.ShareActionRegistry
import com.ss.android.buzz.ArticleModel
import com.ss.android.detailaction.ActionDialog
import com.ss.android.detailaction.ActionItem
import com.ss.android.detailaction.ShareActionMenu
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.AbsActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * An empty concrete subclass gives Robolectric an AbsActivity it can build and resume.
 */
class DislikeHostActivity : AbsActivity()

@RunWith(RobolectricTestRunner::class)
class ArticleDislikeTest {
    /**
     * The server adds to this queue on its own thread while the test thread polls it with a
     * timeout, so a blocking queue carries the URI between the two.
     */
    private val requests = LinkedBlockingQueue<String>()
    /**
     * Nullable because only the first test starts a server, and tearDown has to handle both tests.
     */
    private var server: LocalServer? = null

    @After
    fun tearDown() {
        server?.stop()
        // Clearing the singletons stops state from one test, such as a shown dialog or loaded
        // options, from reaching the next.
        DislikeOptions.instance = null
        DislikeManager.instance = null
    }

    @Test
    fun theReasonTickedInAPostsDislikeSheetIsSentToTheServer() {
        InitFrescoTask().run() // the launch graph runs it before any screen
        server = LocalServer().answer("/action/dislike") { exchange ->
            requests.add(exchange.requestURI.toString())
            """{"message":"success"}"""
        }.start()
        // setup() takes the activity through create, start and resume, so dialogs can be shown on
        // it.
        val activity = Robolectric.buildActivity(DislikeHostActivity::class.java).setup().get()
        val post = ArticleModel().apply {
            groupId = 7L
            itemId = 7L
            title = "Match day"
            shareUrl = "https://example.com/post/7"
        }

        // The card's menu is up; the user picks "not interested" (channel 10) in it.
        ClassRegistry.require(ShareActionMenu::class.java, 286, 2)
            .showShareDialog(activity, post, null, 0, EventDefine.BUZZ_POSITION, EventParamHelper(), false)
        val sheet = ShadowDialog.getLatestDialog() as ArticleShareDialog
        @Suppress("UNCHECKED_CAST")
        val listener = sheet.actionListener as ActionDialog.OnItemClickListener<ActionItem, ActionDialog>
        // Calls the sheet's listener directly with an item whose channel is the registry's action
        // 10, with the decor view standing in for the clicked view.
        listener.onItemClick(sheet, sheet.window!!.decorView, ActionItem().apply { channel = ShareActionRegistry.getShareAction(10) })
        // Runs the work posted by the click, which is what shows the dislike dialog fetched below.
        shadowOf(Looper.getMainLooper()).idle()

        // The dislike sheet lists its reasons; the user ticks the first and submits.
        val dislike = ShadowDialog.getLatestDialog() as ArticleDislikeDialog
        val reasons = dislike.findViewById<RecyclerView>(R.id.recycler_list)
        // Ticks the first reason in the list, which the server must receive as reasons=1.
        reasons.getChildAt(0).performClick()
        dislike.findViewById<View>(R.id.submit_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Waits up to 10 seconds for the server thread to record the request, and returns null on
        // timeout.
        val sent = requests.poll(10, TimeUnit.SECONDS)
        assertNotNull("no dislike reached the server", sent)
        // The URI is passed as the failure message, so a mismatch shows what was actually sent.
        assertTrue(sent, sent!!.contains("group_id=7") && sent.contains("reasons=1"))
    }

    @Test
    fun theBackButtonOfTheDislikeSheetClosesIt() {
        InitFrescoTask().run()
        val activity = Robolectric.buildActivity(DislikeHostActivity::class.java).setup().get()
        val post = Article(8L, 8L, 0)
        // Opens the dislike dialog directly, without going through the share sheet, for article 8.
        DislikeManager.getInstance().show(activity, post, null, null, null, EventParamHelper())
        shadowOf(Looper.getMainLooper()).idle()
        val dislike = ShadowDialog.getLatestDialog() as ArticleDislikeDialog

        dislike.findViewById<View>(R.id.back).performClick()
        // Advances the main looper's clock by 300 ms, so work that the click posts with a delay
        // also runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        assertFalse(dislike.isShowing)
    }
}
