/*
 * Opens the share sheet of a post through the registry's ShareActionMenu and picks the registry's
 * action 7, which the test treats as the system share. It then waits for the share controller to
 * start PollenActivity. Instead of running that activity, the test reads the SystemPollenModel
 * from the intent. It checks that the platform is SYSTEM and that the text holds the post's full
 * share URL.
 */
package com.ss.android.application.article.share

import android.os.Looper
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.ss.android.application.article.ArticleShareDialog
import com.ss.android.buzz.ArticleModel
import com.ss.android.detailaction.ActionDialog
import com.ss.android.detailaction.ActionItem
import com.ss.android.detailaction.ShareActionMenu
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.i18n.share.config.SystemPollenModel
import com.ss.i18n.share.service.PollenSharePlatform
import com.ss.i18n.share.view.PollenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * An empty concrete AbsActivity for Robolectric to build as the host of the share sheet.
 */
class ShareDispatcherHostActivity : AbsActivity()

@RunWith(RobolectricTestRunner::class)
class ShareDispatcherTest {
    @Test
    fun aPostSharedFromItsActionBarGoesToTheSystemShareWithItsLink() {
        // Must run before the sheet is shown, since the sheet's screens expect the setup that this
        // task performs.
        InitFrescoTask().run() // the launch graph runs it before any screen
        val activity = Robolectric.buildActivity(ShareDispatcherHostActivity::class.java).setup().get()
        val post = ArticleModel().apply {
            groupId = 8L
            itemId = 8L
            title = "Match day"
            shareUrl = "https://example.com/post/8"
            shareLocalization = "{title} {landingPage}" // the post's share text, as the server sends it
        }

        // Shows the sheet that ShadowDialog.getLatestDialog returns below.
        ClassRegistry.require(ShareActionMenu::class.java, 286, 2)
            .showShareDialog(activity, post, null, 0, EventDefine.BUZZ_POSITION, EventParamHelper(), false)

        // The sheet is up; the user picks the system share in it.
        val sheet = ShadowDialog.getLatestDialog() as ArticleShareDialog
        @Suppress("UNCHECKED_CAST")
        val listener = sheet.actionListener as ActionDialog.OnItemClickListener<ActionItem, ActionDialog>
        val system = ActionItem().apply { channel = ShareActionRegistry.getShareAction(7) }
        // The listener is called directly, with the decor view standing in for the clicked view.
        listener.onItemClick(sheet, sheet.window!!.decorView, system)

        // The post's share controller hands the share SDK a system share of the post's link (no
        // server shortens it here).
        val deadline = System.currentTimeMillis() + 10_000
        // Polls up to 10 seconds for a queued activity start, idling the main looper between
        // checks.
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Takes the queued intent off the host's start queue.
        val sdk = shadowOf(activity).nextStartedActivity
        assertEquals(PollenActivity::class.java.name, sdk.component?.className)
        // The model travels as a parcelable extra under the SDK activity's key.
        val model = sdk.getParcelableExtra<SystemPollenModel>(PollenActivity.EXTRA_MODEL)!!
        assertEquals(PollenSharePlatform.SYSTEM, model.sharePlatform())
        // Only containment is checked, because the template puts the title in front of the link.
        assertTrue(model.text.contains("https://example.com/post/8"))
    }
}
