package com.ss.android.application.article.share

import android.content.Intent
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ShareDispatcherHostActivity : AbsActivity()

@RunWith(RobolectricTestRunner::class)
class ShareDispatcherTest {
    @Test
    fun aPostSharedFromItsActionBarGoesToTheSystemShareWithItsLink() {
        InitFrescoTask().run() // the launch graph runs it before any screen
        val activity = Robolectric.buildActivity(ShareDispatcherHostActivity::class.java).setup().get()
        val post = ArticleModel().apply {
            groupId = 7L
            itemId = 7L
            title = "Match day"
            shareUrl = "https://example.com/post/7"
        }

        ClassRegistry.require(ShareActionMenu::class.java, 286, 2)
            .showShareDialog(activity, post, null, 0, EventDefine.BUZZ_POSITION, EventParamHelper(), false)

        // The sheet is up; the user picks the first share platform in it.
        val sheet = ShadowDialog.getLatestDialog() as ArticleShareDialog
        @Suppress("UNCHECKED_CAST")
        val listener = sheet.actionListener as ActionDialog.OnItemClickListener<ActionItem, ActionDialog>
        val platform = ActionItem().apply { channel = ShareActionRegistry.getShareAction(0) }
        listener.onItemClick(sheet, sheet.window!!.decorView, platform)

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://example.com/post/7"))
    }
}
