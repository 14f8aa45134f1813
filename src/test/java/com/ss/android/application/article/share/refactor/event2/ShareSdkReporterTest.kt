/*
 * Drives a post share from end to end under Robolectric. The share menu taken from ClassRegistry
 * opens its sheet, a click on the action registered under 7 makes the host activity start the
 * share SDK's activity, and that activity is then built and finished either with a chooser result
 * or with nothing installed to answer it. Recorder registers on the default EventBus when the test
 * instance is created and is unregistered after each test, so it collects only the ShareEvents
 * posted during that test. Success must raise the post's share count from 4 to 5 and report a
 * result of 1; failure must show the failure toast.
 */
package com.ss.android.application.article.share.refactor.event2

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.widget.TextView
import com.bytedance.i18n.browser.action.ShareResultAction
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.ss.android.application.article.ArticleShareDialog
import com.ss.android.application.article.share.ShareActionRegistry
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.detailaction.ActionDialog
import com.ss.android.detailaction.ActionItem
import com.ss.android.detailaction.ShareActionMenu
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.i18n.share.view.PollenActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import world.social.group.video.share.R

/**
 * Gives the share sheet and the SDK launch a host activity of the app's base page class.
 */
class ShareSdkReporterHostActivity : AbsActivity()

/** The share SDK tells the app's share observers how a share through the post's panel ended. */
@RunWith(RobolectricTestRunner::class)
class ShareSdkReporterTest {
    /**
     * EventBus delivers to the public method marked with Subscribe; every delivered ShareEvent is
     * kept in order.
     */
    class Recorder {
        val shares = mutableListOf<BuzzEvent.ShareEvent>()

        @Subscribe
        fun onShare(event: BuzzEvent.ShareEvent) {
            shares.add(event)
        }
    }

    /**
     * JUnit creates a new test instance for each test method, so each test registers its own
     * Recorder here.
     */
    private val recorder = Recorder().also { EventBus.getDefault().register(it) }

    @After
    fun unregister() {
        EventBus.getDefault().unregister(recorder)
    }

    /** Shares a post with 4 shares through the panel's system channel; returns the SDK's started activity. */
    private fun shareThroughThePanel(chooserInstalled: Boolean): Pair<AbsActivity, Intent> {
        InitFrescoTask().run() // the launch graph runs it before any screen
        val activity = Robolectric.buildActivity(ShareSdkReporterHostActivity::class.java).setup().get()
        val post = ArticleModel().apply {
            groupId = 9L
            itemId = 9L
            title = "Match day"
            shareNum = 4
            shareUrl = "https://example.com/post/9"
            shareLocalization = "{title} {landingPage}"
        }
        // The two numeric arguments to ClassRegistry.require are passed as they stand; the menu
        // shows the share dialog for the post at BUZZ_POSITION with a fresh EventParamHelper.
        ClassRegistry.require(ShareActionMenu::class.java, 286, 2)
            .showShareDialog(activity, post, null, 0, EventDefine.BUZZ_POSITION, EventParamHelper(), false)
        // The cast fails the test if the latest dialog is not the share sheet.
        val sheet = ShadowDialog.getLatestDialog() as ArticleShareDialog
        @Suppress("UNCHECKED_CAST")
        val listener = sheet.actionListener as ActionDialog.OnItemClickListener<ActionItem, ActionDialog>
        // Simulates a tap on the sheet item whose channel is the action registered under 7, with
        // the sheet's decor view passed as the clicked view.
        listener.onItemClick(sheet, sheet.window!!.decorView, ActionItem().apply { channel = ShareActionRegistry.getShareAction(7) })
        // Waits for the launch: the main looper is idled every 10 ms until the activity records a
        // started activity, or until 10 seconds have passed.
        val deadline = System.currentTimeMillis() + 10_000
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The chooser resolve info is added after the launch is captured but before PollenActivity
        // is built, which is when the SDK looks for something to answer the chooser.
        if (chooserInstalled) {
            shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_CHOOSER), ResolveInfo().apply {
                activityInfo = ActivityInfo().apply { packageName = "android"; name = "com.android.internal.app.ChooserActivity" }
            })
        }
        // nextStartedActivity takes the intent off the shadow's queue, unlike the peek used in the
        // wait loop.
        return activity to shadowOf(activity).nextStartedActivity
    }

    @Test
    fun aSuccessfulShareRaisesThePostsShareCountAndReportsTheResult() {
        val (activity, sdk) = shareThroughThePanel(chooserInstalled = true)
        val results = mutableListOf<ShareResultAction>()
        // The observer is registered before the SDK activity runs, so the result action it sends
        // is captured.
        GlobalActions.observe(activity, ShareResultAction::class.java) { results.add(it) }

        // The system chooser comes back: the share went through.
        val sdkActivity = Robolectric.buildActivity(PollenActivity::class.java, sdk).create().get()
        val chooser = shadowOf(sdkActivity).nextStartedActivity
        // Delivers RESULT_OK for the chooser intent that the SDK started, which ends the share as
        // successful.
        shadowOf(sdkActivity).receiveResult(chooser, Activity.RESULT_OK, null)

        // The post was created with shareNum 4, so one successful share must report 5; single()
        // also fails if no ShareEvent, or more than one, arrived.
        assertEquals(5L, recorder.shares.single().shareCount)
        // The result action's params must carry 1 under the "result" key.
        assertEquals(1, results.single().params.getInt("result"))
    }

    @Test
    fun aFailedShareShowsTheFailureToast() {
        val (activity, sdk) = shareThroughThePanel(chooserInstalled = false)

        // Nothing answers the chooser here, so the SDK fails the share.
        Robolectric.buildActivity(PollenActivity::class.java, sdk).create()

        // The toast's view must be a TextView whose text equals the app's b_r string.
        assertEquals(activity.getString(R.string.b_r), (ShadowToast.getLatestToast().view as TextView).text.toString())
    }
}
